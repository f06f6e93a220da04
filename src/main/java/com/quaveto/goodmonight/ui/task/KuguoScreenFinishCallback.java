/*
 * Dialog confirmation handler that closes TaskKuguoScreenActivity when the user confirms.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.widget.DialogCallback;

class KuguoScreenFinishCallback implements DialogCallback {
	
	final TaskKuguoScreenActivity activity;
	
	KuguoScreenFinishCallback(TaskKuguoScreenActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onConfirm() {
		activity.finish();
	}

}
