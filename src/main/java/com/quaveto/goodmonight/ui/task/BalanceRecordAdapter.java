/*
 * List adapter that renders BalanceRecord items in two row layouts: section titles that show only
 * their content, and entries that show content plus a signed amount. getItemViewType and
 * getViewTypeCount tell the ListView there are two kinds of rows. As a result, a recycled view
 * passed to getView comes from a row of the same kind, and its BalanceRecordViewHolder matches.
 */
package com.quaveto.goodmonight.ui.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.BalanceRecord;
import com.quaveto.goodmonight.util.BaseListAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class BalanceRecordAdapter extends BaseListAdapter<BalanceRecord> implements com.a.a.f {
    public BalanceRecordAdapter(Context context, List<BalanceRecord> list) {
        super(context, list);
    }

    @Override
    public boolean a(int i) {
        return i == 0;
    }

    @Override // android.widget.Adapter
    public int getItemViewType(int i) {
        return getItem(i).isTitle ? 0 : 1;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        BalanceRecord item = getItem(i);
        BalanceRecordViewHolder balanceRecordViewHolder;
        if (view == null) {
            // Title rows inflate the section layout and fill only contentView, so their moneyView
            // stays null. That is why the amount code below skips titles.
            if (item.isTitle) {
                view = this.inflater.inflate(R.layout.section_balance_record, viewGroup, false);
                balanceRecordViewHolder = new BalanceRecordViewHolder(this);
                balanceRecordViewHolder.contentView = (TextView) view.findViewById(R.id.tv_content);
                view.setTag(balanceRecordViewHolder);
            } else {
                view = this.inflater.inflate(R.layout.item_balance_record, viewGroup, false);
                balanceRecordViewHolder = new BalanceRecordViewHolder(this);
                balanceRecordViewHolder.contentView = (TextView) view.findViewById(R.id.tv_content);
                balanceRecordViewHolder.moneyView = (TextView) view.findViewById(R.id.tv_money);
                view.setTag(balanceRecordViewHolder);
            }
        } else {
            balanceRecordViewHolder = (BalanceRecordViewHolder) view.getTag();
        }
        balanceRecordViewHolder.contentView.setText(item.content);
        if (!item.isTitle) {
            // Amounts use one decimal place and get a plus sign only when positive: 12.5 gives
            // +12.5, -30 gives -30.0, and 0 gives 0.0 with no sign.
            String format = new DecimalFormat("0.0").format(item.money);
            if (item.money > 0.0f) {
                format = "+" + format;
            }
            balanceRecordViewHolder.moneyView.setText(format);
        }
        return view;
    }

    @Override // android.widget.Adapter
    public int getViewTypeCount() {
        return 2;
    }
}
