/*
 * Writes the switch position to the app as service state 1 or 0, then calls applyThemeAndShow on
 * the settings screen after every toggle.
 */
package com.quaveto.goodmonight.ui.setting;

import android.widget.CompoundButton;

class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;
	
	SettingSwitchListener(final SettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.app.setServiceState(1);
        } else {
            activity.app.setServiceState(0);
        }
        activity.applyThemeAndShow();
	}

}
