/*
 * The stop button resets the shake state on the activity and then finishes it.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ShakeStopClickListener implements View.OnClickListener {
    final ShakeActivity activity;

    ShakeStopClickListener(ShakeActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View arg0) {
        activity.resetShakeState();
        activity.finish();
    }
}
