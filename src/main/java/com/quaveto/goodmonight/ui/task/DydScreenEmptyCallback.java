/*
 * Dialog confirmation handler for TaskDydScreenActivity. Its onConfirm has an empty body and
 * changes no state.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.widget.DialogCallback;

class DydScreenEmptyCallback implements DialogCallback {
	
	final TaskDydScreenActivity activity;
	
	DydScreenEmptyCallback(TaskDydScreenActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onConfirm() {
		
	}
	
}
