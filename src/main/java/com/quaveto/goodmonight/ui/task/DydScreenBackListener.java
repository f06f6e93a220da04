/*
 * Click handler that closes TaskDydScreenActivity by calling its finish method.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

class DydScreenBackListener implements View.OnClickListener {
	
	final TaskDydScreenActivity activity;
	
	DydScreenBackListener(TaskDydScreenActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
