/*
 * Opens a shared channel post from a received share card, passing the share's channel id, type and
 * id to ActivityLauncher.openChannelShow.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.view.View;

import com.quaveto.goodmonight.util.ActivityLauncher;

class ShowReceiveClickListener implements View.OnClickListener {
    final ShowReceiveHolder holder;
    private final Context context;
    private final ChannelShareMessage message;

    ShowReceiveClickListener(ShowReceiveHolder holder, Context context, ChannelShareMessage message) {
        this.holder = holder;
        this.context = context;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openChannelShow(context, message.channelId, message.type, message.id);
    }
}
