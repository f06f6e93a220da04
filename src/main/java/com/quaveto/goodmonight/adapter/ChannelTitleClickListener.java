/*
 * When the channel title in a row is tapped, opens the show's channel through
 * ActivityLauncher.openChannel, passing the show's channelId and type captured at bind time.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.view.View;

import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.util.ActivityLauncher;

class ChannelTitleClickListener implements View.OnClickListener {
    final BaseShowViewHolder holder;

    ChannelTitleClickListener(BaseShowViewHolder baseShowViewHolder, Context context, ChannelShow show) {
        holder = baseShowViewHolder;
        this.context = context;
        this.channelShow = show;
    }

    private final Context context;
    private final ChannelShow channelShow;

    @Override
    public void onClick(View v) {
        ActivityLauncher.openChannel(context, channelShow.channelId, channelShow.type);
    }
}
