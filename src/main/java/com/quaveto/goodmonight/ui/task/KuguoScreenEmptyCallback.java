/*
 * Dialog confirmation handler for TaskKuguoScreenActivity. Its onConfirm has an empty body and
 * changes no state.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.widget.DialogCallback;

class KuguoScreenEmptyCallback implements DialogCallback {
	
	final TaskKuguoScreenActivity activity;
	
	KuguoScreenEmptyCallback(TaskKuguoScreenActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onConfirm() {
		
	}
	
}
