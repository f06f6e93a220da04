/*
 * Stores the switch position as an integer preference: checked writes 1 and unchecked writes 0 to
 * the earpiece-mode setting, with no other side effect.
 */
package com.quaveto.goodmonight.ui.setting;

import android.widget.CompoundButton;

class NotifySwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;
	
	NotifySwitchListener(final SettingActivity activity){
		this.activity = activity;
	}

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.prefs.setEarpieceModeSwitch(1);
        } else {
            activity.prefs.setEarpieceModeSwitch(0);
        }
    }

}
