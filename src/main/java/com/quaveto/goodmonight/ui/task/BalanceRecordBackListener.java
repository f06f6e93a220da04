/*
 * Click handler that closes the balance-record screen by calling finish on the
 * BalanceRecordActivity it was built with.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

class BalanceRecordBackListener implements View.OnClickListener {
	
	final BalanceRecordActivity activity;
	
	BalanceRecordBackListener(BalanceRecordActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
