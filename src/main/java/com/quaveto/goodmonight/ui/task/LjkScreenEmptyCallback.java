/*
 * Dialog confirmation handler for TaskLjkScreenActivity. Its onConfirm has an empty body and
 * changes no state.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.widget.DialogCallback;

class LjkScreenEmptyCallback implements DialogCallback {
	
	final TaskLjkScreenActivity activity;
	
	LjkScreenEmptyCallback(TaskLjkScreenActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onConfirm() {
		
	}
	
}
