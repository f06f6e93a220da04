/*
 * Lists channels together with their review state, reusing the simple channel row layout. The
 * intro view shows the channel's time as relative text, and the new-count view is given over to
 * the verify status. Views are cached in a ChannelVerifyHolder when a row is first inflated and
 * are reused when the row is recycled.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.BaseListAdapter;

import java.util.List;

public class ChannelVerifyAdapter extends BaseListAdapter<Channel> {

    public ChannelVerifyAdapter(Context context, List<Channel> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Channel channel = getItem(position);

        if (convertView == null) {
            convertView =
                    inflater.inflate(R.layout.item_channel_simple, parent,
                                     false);
            ChannelVerifyHolder holder = new ChannelVerifyHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.intro = (TextView) convertView.findViewById(R.id.tv_intro);
            // The status text goes into the layout's new-count view.
            holder.verifyStatus = (TextView) convertView.findViewById(R.id.tv_new_count);
            convertView.setTag(holder);
        }

        ChannelVerifyHolder holder = (ChannelVerifyHolder) convertView.getTag();

        holder.title.setText(channel.title);
        // The intro slot holds the channel's time, formatted relative to now, in place of the
        // channel's intro text.
        holder.intro.setText(AppUtils.formatRelativeTime(context, channel.time));
        // Verify 0 shows a not-approved text, 1 an approved text and 2 an awaiting-review text.
        // Any other value sets no text, so the view keeps whatever it already shows.
        switch (channel.verify) {
            case 0:
                holder.verifyStatus.setText("审核不通过");
                break;
            case 1:
                holder.verifyStatus.setText("通过");
                break;
            case 2:
                holder.verifyStatus.setText("等待审核");
                break;
        }

        return convertView;
    }
}
