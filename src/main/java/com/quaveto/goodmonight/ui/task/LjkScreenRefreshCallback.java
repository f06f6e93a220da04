/*
 * Dialog confirmation handler that, on confirm, uses the activity's sessionManager to set the Ljk
 * screen rule-display state to 1.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.widget.DialogCallback;

class LjkScreenRefreshCallback implements DialogCallback {
	
	final TaskLjkScreenActivity activity;
	
	LjkScreenRefreshCallback(TaskLjkScreenActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onConfirm() {
		activity.sessionManager.setTaskLjkScreenShowRuleState(1);
	}
	
}
