/*
 * Closes the channel show screen by finishing the activity when the attached view is tapped.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelShowBackClickListener implements View.OnClickListener {
    final ChannelShowBaseActivity activity;

    ChannelShowBackClickListener(ChannelShowBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
