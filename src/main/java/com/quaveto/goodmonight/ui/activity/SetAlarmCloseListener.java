package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class SetAlarmCloseListener implements View.OnClickListener {

	final SetAlarmActivity activity;

	SetAlarmCloseListener(SetAlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
