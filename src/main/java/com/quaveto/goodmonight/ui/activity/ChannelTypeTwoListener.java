/*
 * Sets channelType to 2 on the activity, then shows step 3, the same step the other two type
 * choices lead to.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelTypeTwoListener implements View.OnClickListener {
    final ChannelCreateActivity activity;

    ChannelTypeTwoListener(ChannelCreateActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View view) {
        activity.channelType = 2;
        activity.showStep(3);

    }
}
