/*
 * Dialog confirmation handler that closes TaskLjkScreenActivity when the user confirms.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.widget.DialogCallback;

class LjkScreenFinishCallback implements DialogCallback {
	
	final TaskLjkScreenActivity activity;
	
	LjkScreenFinishCallback(TaskLjkScreenActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onConfirm() {
		activity.finish();
	}

}
