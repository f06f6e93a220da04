package com.quaveto.goodmonight.ui.activity;

import android.app.TimePickerDialog;
import android.view.View;
import android.widget.TimePicker;

/**
 * Opens a 24-hour time picker on the call time; the picked time is shown as "HH:mm".
 */
class PhonecallTimeClickListener implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {

	final PhonecallCreateActivity activity;

	PhonecallTimeClickListener(PhonecallCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new TimePickerDialog(activity, this, activity.alarmHour, activity.alarmMinute, true).show();
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		activity.alarmHour = hourOfDay;
		activity.alarmMinute = minute;
		activity.whenEdit.setText(String.format("%02d:%02d", hourOfDay, minute));
	}

}
