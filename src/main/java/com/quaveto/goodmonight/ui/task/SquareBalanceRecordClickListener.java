/*
 * Click handler on the task square's balance that opens BalanceRecordActivity. It passes the
 * intent extra "type" with the value 1001.
 */
package com.quaveto.goodmonight.ui.task;

import android.content.Intent;
import android.view.View;

class SquareBalanceRecordClickListener implements View.OnClickListener {
	
	final TaskSquareActivity activity;
	
	SquareBalanceRecordClickListener(TaskSquareActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent mIntent = new Intent(activity, BalanceRecordActivity.class);
        mIntent.putExtra("type", 1001); 
        activity.startActivity(mIntent);
	}

}
