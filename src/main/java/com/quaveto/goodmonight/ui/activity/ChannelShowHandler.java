/*
 * Routes messages posted to the channel show screen: what 10 reloads the channel info and what 11
 * reloads the friend channels.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Handler;
import android.os.Message;

class ChannelShowHandler extends Handler {
    final ChannelShowBaseActivity activity;

    ChannelShowHandler (ChannelShowBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                activity.loadChannelInfo();
                break;
            case 11:
                activity.loadFriends();
                break;
        }
        // Any other what value does nothing here before being passed on to the base Handler.
        super.handleMessage(msg);
    }
}
