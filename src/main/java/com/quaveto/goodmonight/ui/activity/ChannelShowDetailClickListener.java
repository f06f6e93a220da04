/*
 * Opens ChannelDetailActivity for the current channel, passing activity.channelId as the
 * "channel_id" extra. It reads only that id field and does not depend on activity.channel having
 * loaded.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class ChannelShowDetailClickListener implements View.OnClickListener {
    final ChannelShowBaseActivity activity;

    ChannelShowDetailClickListener(ChannelShowBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, ChannelDetailActivity.class);
        intent.putExtra("channel_id", activity.channelId);
        activity.startActivity(intent);
    }
}
