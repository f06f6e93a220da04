/*
 * Click handler that sets the shared application object's pendingAdType to 2 and its pendingAmount
 * to 0.2, without changing the screen.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

class KuguoScreenRatioListener implements View.OnClickListener {
	
	final TaskKuguoScreenActivity activity;
	
	KuguoScreenRatioListener(TaskKuguoScreenActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.app.pendingAdType = 2;
		activity.app.pendingAmount = 0.2f;
	}

}
