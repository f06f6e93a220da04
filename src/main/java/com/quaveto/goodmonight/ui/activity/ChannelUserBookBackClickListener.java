/*
 * Closes the booked-channels screen by finishing ChannelUserBookActivity when the attached view is
 * tapped.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelUserBookBackClickListener implements View.OnClickListener {
    final ChannelUserBookActivity activity;

    ChannelUserBookBackClickListener(ChannelUserBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
