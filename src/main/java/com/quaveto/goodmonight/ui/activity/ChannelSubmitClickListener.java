/*
 * Click handler that forwards every tap on its view to ChannelCreateActivity.submitChannel(),
 * holding nothing but the activity.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelSubmitClickListener implements View.OnClickListener {

    final ChannelCreateActivity activity;

    ChannelSubmitClickListener(ChannelCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitChannel();
    }
    
}
