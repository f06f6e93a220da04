/*
 * Click handler that closes TaskLjkScreenActivity by calling its finish method.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

class LjkScreenBackListener implements View.OnClickListener {
	
	final TaskLjkScreenActivity activity;
	
	LjkScreenBackListener(TaskLjkScreenActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
