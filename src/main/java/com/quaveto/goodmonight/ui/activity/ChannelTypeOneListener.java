/*
 * Choosing the first channel type stores channelType 1 and moves the create flow straight to step
 * 3.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelTypeOneListener implements View.OnClickListener {
    final ChannelCreateActivity activity;

    ChannelTypeOneListener(ChannelCreateActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
        activity.channelType = 1;
        activity.showStep(3);
    }
}
