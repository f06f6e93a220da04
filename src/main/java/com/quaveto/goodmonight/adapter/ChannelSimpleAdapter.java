/*
 * Binds a list of channels to simple rows that show a title, an intro and a count of new items.
 * Each row's views are found once, when the row is first inflated, and kept in a
 * ChannelSimpleHolder stored as the row's tag. Recycled rows reuse that holder and only have their
 * text replaced.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.BaseListAdapter;

import java.util.List;

public class ChannelSimpleAdapter extends BaseListAdapter<Channel> {

    public ChannelSimpleAdapter(Context context, List<Channel> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Channel channel = getItem(position);

        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder attached. The icon view is looked up here but never set.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_channel_simple, parent, false);
            ChannelSimpleHolder holder = new ChannelSimpleHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.intro = (TextView) convertView.findViewById(R.id.tv_intro);
            holder.newCount = (TextView) convertView.findViewById(R.id.tv_new_count);
            convertView.setTag(holder);
        }

        // The tag is read back on both paths, so a recycled row must be one this adapter created,
        // with a ChannelSimpleHolder as its tag.
        ChannelSimpleHolder holder = (ChannelSimpleHolder) convertView.getTag();

        holder.title.setText(channel.title);
        holder.intro.setText(channel.intro);
        // The count text is set only for positive counts. For zero or less the view's text is
        // cleared.
        if (channel.newCount > 0) {
            holder.newCount.setText(String.valueOf(channel.newCount));
        } else {
            holder.newCount.setText("");
        }

        return convertView;
    }
}
