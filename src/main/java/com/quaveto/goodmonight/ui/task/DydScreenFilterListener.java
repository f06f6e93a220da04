/*
 * Click handler that makes TaskDydScreenActivity show its reward hint by calling showRewardHint.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

class DydScreenFilterListener implements View.OnClickListener {
	
	final TaskDydScreenActivity activity;
	
	DydScreenFilterListener(TaskDydScreenActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showRewardHint();
	}

}
