/*
 * Switches between the card and the heartbeat: hiding a visible card wrapper enables and starts
 * the heartbeat, and showing it disables and stops it.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class GoodnightToggleListener implements View.OnClickListener {
    final GoodnightActivity activity;

    GoodnightToggleListener(GoodnightActivity goodnightActivity) {
        activity = goodnightActivity;
    }

    @Override
    public void onClick(View v) {
        // isShown also requires every ancestor to be visible, so a hidden parent sends this to the
        // show branch.
        if (activity.cardWrap.isShown()) {
            activity.cardWrap.setVisibility(View.GONE);
            activity.isHeartBeatEnabled = true;

            activity.startHeartBeat();

        } else {
            activity.cardWrap.setVisibility(View.VISIBLE);
            activity.isHeartBeatEnabled = false;
            activity.stopHeartBeat();

        }
    }
}
