/*
 * Click handler that shows the rule tip of TaskLjkScreenActivity by calling showRuleTip.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

class LjkScreenFilterListener implements View.OnClickListener {
	
	final TaskLjkScreenActivity activity;
	
	LjkScreenFilterListener(TaskLjkScreenActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showRuleTip();
	}

}
