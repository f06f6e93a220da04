/*
 * Closes MyOwnChannelActivity by calling finish() on it when the attached view is clicked.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelBackClickListener implements View.OnClickListener {

    final MyOwnChannelActivity activity;

    ChannelBackClickListener(MyOwnChannelActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.finish();
    }
}
