/*
 * Click handler on the balance-record screen that opens DrawcashActivity. It builds the intent
 * from the activity's context field and starts it through the activity.
 */
package com.quaveto.goodmonight.ui.task;

import android.content.Intent;
import android.view.View;

class BalanceRecordDrawcashListener implements View.OnClickListener {
	
	final BalanceRecordActivity activity;
	
	BalanceRecordDrawcashListener(BalanceRecordActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, DrawcashActivity.class);
		activity.startActivity(intent);
	}

}
