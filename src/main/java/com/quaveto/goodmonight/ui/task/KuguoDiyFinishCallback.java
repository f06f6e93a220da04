/*
 * Dialog confirmation handler that closes TaskKuguoDiyActivity when the user confirms.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.widget.DialogCallback;

class KuguoDiyFinishCallback implements DialogCallback {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyFinishCallback(TaskKuguoDiyActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void onConfirm() {
		activity.finish();
	}

}
