package com.quaveto.goodmonight.ui.activity;

import android.widget.CompoundButton;

import com.quaveto.goodmonight.R;

/**
 * A checked weekday box gets white text, an unchecked one the layout's dark text again.
 */
class AlarmCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final SetAlarmActivity activity;

	AlarmCheckedChangeListener(SetAlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			buttonView.setTextColor(activity.getResources().getColor(R.color.white));
		} else {
			buttonView.setTextColor(0xFF222222);
		}
	}

}
