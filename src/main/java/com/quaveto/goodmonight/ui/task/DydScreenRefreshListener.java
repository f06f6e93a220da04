/*
 * Click handler that makes TaskDydScreenActivity show its guide dialog, through showGuideDialog,
 * on each click.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

class DydScreenRefreshListener implements View.OnClickListener {
	
	final TaskDydScreenActivity activity;
	
	DydScreenRefreshListener(TaskDydScreenActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showGuideDialog();
	}

}
