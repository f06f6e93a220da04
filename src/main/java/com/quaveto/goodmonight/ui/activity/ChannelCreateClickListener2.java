package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelCreateClickListener2 implements View.OnClickListener {

    final ChannelCreateActivity activity;

    ChannelCreateClickListener2(ChannelCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Validation and submission happen in submitChannel; this only forwards the click.
        activity.submitChannel();
    }
    
}
