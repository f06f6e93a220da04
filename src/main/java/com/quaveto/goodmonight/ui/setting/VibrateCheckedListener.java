/*
 * Stores the new-message vibration switch in prefs as 1 when checked and 0 when unchecked, writing
 * through the notice activity's prefs field.
 */
package com.quaveto.goodmonight.ui.setting;

import android.widget.CompoundButton;

class VibrateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SetMsgNoticeActivity activity;

    VibrateCheckedListener(SetMsgNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.prefs.setVibrateState(1);
        } else {
            activity.prefs.setVibrateState(0);
        }
    }
}
