/*
 * Back from step 2 or 3 returns to the previous step; step 1, step 4 or any other value closes the
 * activity instead.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelCreateBackClickListener implements View.OnClickListener {
    final ChannelCreateActivity activity;

    ChannelCreateBackClickListener(ChannelCreateActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View view) {
        if (activity.step > 1 && activity.step < 4) {
            activity.showStep(activity.step - 1);
        } else {
            activity.finish();
        }
    }
}
