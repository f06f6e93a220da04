package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class SetAlarmSubmitListener implements View.OnClickListener {

	final SetAlarmActivity activity;

	SetAlarmSubmitListener(SetAlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveAlarm();
	}

}
