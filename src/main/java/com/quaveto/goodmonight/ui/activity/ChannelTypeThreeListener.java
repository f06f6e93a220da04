/*
 * Choosing the third channel type stores channelType 3 on the activity and then advances the flow
 * to step 3.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelTypeThreeListener implements View.OnClickListener {
    final ChannelCreateActivity activity;

    ChannelTypeThreeListener(ChannelCreateActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View v) {
        activity.channelType = 3;
        activity.showStep(3);
    }
}
