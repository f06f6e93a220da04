/*
 * Stores the new-message sound switch in prefs as 1 when checked and 0 when unchecked, writing
 * through the notice activity's prefs field.
 */
package com.quaveto.goodmonight.ui.setting;

import android.widget.CompoundButton;

class SoundCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SetMsgNoticeActivity activity;

    SoundCheckedListener(SetMsgNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            activity.prefs.setSoundState(1);
        } else {
            activity.prefs.setSoundState(0);
        }
    }
}
