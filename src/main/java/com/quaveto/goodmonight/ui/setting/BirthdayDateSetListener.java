/*
 * Forwards the first date picked to UserInfoActivity.updateBirthday and ignores any later call on
 * the same instance.
 */
package com.quaveto.goodmonight.ui.setting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	final BirthdayClickListener parent;
	/**
	 * Never reset, so each instance forwards one date; BirthdayClickListener builds a new one per
	 * dialog.
	 */
	boolean dateSet;
	
	BirthdayDateSetListener(final BirthdayClickListener parent){
		this.parent = parent;
		dateSet = false;
	}
	
	@Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // 避免一次选择更改两次
        if(!dateSet) {
            parent.activity.updateBirthday(year, month, dayOfMonth);
            dateSet = true;
        }
    }

}
