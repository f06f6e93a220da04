/*
 * Closes the channel users screen by finishing ChannelUsersActivity when the attached view is
 * tapped.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelUsersBackClickListener implements View.OnClickListener {
    final ChannelUsersActivity activity;

    ChannelUsersBackClickListener(ChannelUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
