/*
 * Click handler that reports a track action to AdManager, sets pendingAdType 2 and pendingAmount
 * 0.2 on the application, and shows a loading dialog.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

import com.meetljcp.gn.AdManager;
import com.quaveto.goodmonight.widget.LoadingDialog;

class LjkScreenTrackListener implements View.OnClickListener {
	
	final TaskLjkScreenActivity activity;
	
	LjkScreenTrackListener(TaskLjkScreenActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		AdManager.getInstance().track(activity.context, AdManager.ACTION_TRACK);
		activity.app.pendingAdType = 2;
		activity.app.pendingAmount = 0.2f;
		// Stored in activity.loadingDialog. A second click overwrites the reference to the first
		// dialog without dismissing it.
		activity.loadingDialog = new LoadingDialog(activity.context, "");
		activity.loadingDialog.show();
	}

}
