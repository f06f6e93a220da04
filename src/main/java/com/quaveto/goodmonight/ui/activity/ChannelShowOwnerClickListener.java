/*
 * Opens ProfileActivity for the channel owner, passing channel.owner as the "uid" extra.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class ChannelShowOwnerClickListener implements View.OnClickListener {
    final ChannelShowBaseActivity activity;

    ChannelShowOwnerClickListener(ChannelShowBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens while activity.channel is still null, before ChannelInfoCallback assigns
        // it, or when owner is zero or negative.
        if ((activity.channel != null) && (activity.channel.owner > 0)) {
            Intent intent = new Intent(activity.context, ProfileActivity.class);
            intent.putExtra("uid", activity.channel.owner);
            activity.startActivity(intent);
        }
    }
}
