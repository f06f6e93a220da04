/*
 * Dialog confirmation handler that, on confirm, uses the activity's sessionManager to set the
 * Kuguo DIY rule-display state to 1.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.widget.DialogCallback;

class KuguoDiyRefreshCallback implements DialogCallback {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyRefreshCallback(TaskKuguoDiyActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onConfirm() {
		activity.sessionManager.setTaskKuguoDiyShowRuleState(1);
	}
	
}
