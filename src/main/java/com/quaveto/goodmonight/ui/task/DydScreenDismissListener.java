/*
 * Click handler that dismisses the Dialog it was built with, leaving TaskDydScreenActivity itself
 * open.
 */
package com.quaveto.goodmonight.ui.task;

import android.app.Dialog;
import android.view.View;

class DydScreenDismissListener implements View.OnClickListener {
	
	final TaskDydScreenActivity activity;
	/**
	 * Each instance is tied to exactly one dialog.
	 */
	private final Dialog dialog;
	
	DydScreenDismissListener(TaskDydScreenActivity pActivity, Dialog pDialog) {
		activity = pActivity;
		dialog = pDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
