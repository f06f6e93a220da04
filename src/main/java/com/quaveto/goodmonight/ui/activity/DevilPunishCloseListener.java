/*
 * Ends the punishment through the activity's exitPunish before finishing the screen, so that step
 * runs on each close made with this button.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class DevilPunishCloseListener implements View.OnClickListener {

    final DevilPunishActivity activity;

    DevilPunishCloseListener(DevilPunishActivity devilPunishActivity) {
        activity = devilPunishActivity;
    }

    @Override
    public void onClick(View v) {
        activity.exitPunish();
        activity.finish();
    }
}
