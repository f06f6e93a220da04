/*
 * Closes the full-screen clock without opening anything else, using the same clearAndClose call
 * the main button ends with.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ClockFullScreenDismissListener implements View.OnClickListener {

    final ClockFullScreenActivity activity;

    ClockFullScreenDismissListener(ClockFullScreenActivity clockFullScreenActivity) {
        activity = clockFullScreenActivity;
    }

    @Override
    public void onClick(View v) {
        activity.clearAndClose();
    }
}
