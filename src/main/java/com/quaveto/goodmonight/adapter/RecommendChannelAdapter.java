/*
 * Shows recommended channels grouped under section titles, in one list with two kinds of row. Each
 * item is either a title, bound through a SectionTitleHolder from its category, or a channel,
 * bound through a ChannelItemHolder. The holder is created together with the inflated row and kept
 * as the row's tag.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.RecommendChannel;
import com.quaveto.goodmonight.util.BaseListAdapter;

import java.util.List;

public class RecommendChannelAdapter extends BaseListAdapter<RecommendChannel> {

    public RecommendChannelAdapter(Context context, List<RecommendChannel> items) {
        super(context, items);
    }

    // 0: section title, 1: channel item
    @Override
    public int getItemViewType(int position) {
        return getItem(position).isTitle ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, the list recycles title rows only as title rows and channel rows
        // only as channel rows. The casts of the tag in getView depend on this.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendChannel recommendChannel = getItem(position);

        int itemType = getItemViewType(position);

        // A new row is bound right after its holder is created. A recycled row takes its holder
        // from the tag and is bound again, so both paths end in the same bind method.
        if (convertView == null) {
            if (itemType == 0) {
                convertView = inflater.inflate(R.layout.layout_discover_section_title, parent, false);
                SectionTitleHolder sectionTitleHolder = new SectionTitleHolder(this, convertView);
                sectionTitleHolder.bindCate(recommendChannel.recommendCate);
                convertView.setTag(sectionTitleHolder);
            } else {
                convertView = inflater.inflate(R.layout.item_channel, parent, false);
                ChannelItemHolder channelItemHolder = new ChannelItemHolder(this, convertView);
                channelItemHolder.bindChannel(recommendChannel.channel);
                convertView.setTag(channelItemHolder);
            }
        } else {
            if (itemType == 0) {
                SectionTitleHolder sectionTitleHolder = (SectionTitleHolder) convertView.getTag();
                sectionTitleHolder.bindCate(recommendChannel.recommendCate);
            } else {
                ChannelItemHolder channelItemHolder = (ChannelItemHolder) convertView.getTag();
                channelItemHolder.bindChannel(recommendChannel.channel);
            }
        }

        return convertView;
    }
}
