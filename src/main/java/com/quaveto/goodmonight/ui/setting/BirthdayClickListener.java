/*
 * Opens a date picker preset to the stored birthday, or to a default date when none is set; each
 * click builds a new BirthdayDateSetListener for the dialog.
 */
package com.quaveto.goodmonight.ui.setting;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;

import com.quaveto.goodmonight.R;

import java.util.Calendar;

class BirthdayClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

	BirthdayClickListener(UserInfoActivity activity){
		this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		Calendar calendar = Calendar.getInstance();
		long millis = activity.user.birthday;
		// The birthday is held in seconds and scaled by 1000; values of 1000 or less, including 0,
		// count as unset.
		if(millis > 1000){
			calendar.setTimeInMillis(activity.user.birthday*1000);
		}else{
			// Calendar months are zero-based, so this is 6 June 1992.
			calendar.set(1992, 5, 6);
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog.OnDateSetListener dateListener = new BirthdayDateSetListener(this);

		Dialog dialog = new DatePickerDialog(activity, dateListener, year, month, day);
		dialog.setTitle(R.string.select_date);
		dialog.show();
	}

}
