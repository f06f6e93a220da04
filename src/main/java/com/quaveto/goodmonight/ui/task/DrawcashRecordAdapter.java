/*
 * List adapter that renders every BalanceRecord in one withdrawal-record layout, showing its
 * content, signed amount, short date and review status. getItemViewType still reports titles as 0
 * and other rows as 1. Both kinds, however, inflate the same layout and RecordViewHolder, so a
 * recycled view fits any row.
 */
package com.quaveto.goodmonight.ui.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.BalanceRecord;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.BaseListAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class DrawcashRecordAdapter extends BaseListAdapter<BalanceRecord> implements com.a.a.f {
    public DrawcashRecordAdapter(Context context, List<BalanceRecord> list) {
        super(context, list);
    }

    @Override
    public boolean a(int i) {
        return false;
    }

    @Override // android.widget.Adapter
    public int getItemViewType(int i) {
        return getItem(i).isTitle ? 0 : 1;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        BalanceRecord item = getItem(i);
        RecordViewHolder recordViewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_drawcash_record, viewGroup, false);
            recordViewHolder = new RecordViewHolder(this);
            // timeText is bound to tv_money and receives the amount, while amountText is bound to
            // tv_time and receives the date.
            recordViewHolder.titleText = (TextView) view.findViewById(R.id.tv_content);
            recordViewHolder.timeText = (TextView) view.findViewById(R.id.tv_money);
            recordViewHolder.amountText = (TextView) view.findViewById(R.id.tv_time);
            recordViewHolder.statusText = (TextView) view.findViewById(R.id.tv_status);
            view.setTag(recordViewHolder);
        } else {
            recordViewHolder = (RecordViewHolder) view.getTag();
        }
        recordViewHolder.titleText.setText(item.content);
        // Uses the same format as BalanceRecordAdapter: one decimal place, with a plus sign only
        // above zero. A negated record amount of 30 therefore shows as -30.0.
        String format = new DecimalFormat("0.0").format(item.money);
        if (item.money > 0.0f) {
            format = "+" + format;
        }
        recordViewHolder.timeText.setText(format);
        recordViewHolder.amountText.setText(AppUtils.formatDateShort(this.context, item.time));
        // Statuses 0, 1 and 2 map to under review, paid and rejected. Any other value leaves
        // statusText as it was.
        if (item.status == 0) {
            recordViewHolder.statusText.setText("审核中");
        } else if (item.status == 1) {
            recordViewHolder.statusText.setText("已经打款");
        } else if (item.status == 2) {
            recordViewHolder.statusText.setText("审核不通过");
        }
        return view;
    }

    @Override // android.widget.Adapter
    public int getViewTypeCount() {
        return 2;
    }
}
