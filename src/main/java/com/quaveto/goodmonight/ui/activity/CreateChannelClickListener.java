/*
 * The create button moves to step 2 only while activity.flag is true, which
 * CreatePermissionCallback sets; otherwise taps do nothing.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class CreateChannelClickListener implements View.OnClickListener {
    final ChannelCreateActivity activity;

    CreateChannelClickListener(ChannelCreateActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View view) {
        if (activity.flag) {
            activity.showStep(2);
        }
    }
}
