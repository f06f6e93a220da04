/*
 * Dialog confirmation handler that, on confirm, uses the activity's sessionManager to set the
 * Kuguo screen rule-display state to 1.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.widget.DialogCallback;

class KuguoScreenRefreshCallback implements DialogCallback {
	
	final TaskKuguoScreenActivity activity;
	
	KuguoScreenRefreshCallback(TaskKuguoScreenActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onConfirm() {
		activity.sessionManager.setTaskKuguoScreenShowRuleState(1);
	}
	
}
