/*
 * Dialog confirmation handler for TaskKuguoDiyActivity. Its onConfirm has an empty body and
 * changes no state.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.widget.DialogCallback;

class KuguoDiyIdleCallback implements DialogCallback {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyIdleCallback(TaskKuguoDiyActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onConfirm() {
		
	}
	
}
