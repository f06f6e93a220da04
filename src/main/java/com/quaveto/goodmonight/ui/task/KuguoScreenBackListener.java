/*
 * Click handler that closes TaskKuguoScreenActivity by calling its finish method.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

class KuguoScreenBackListener implements View.OnClickListener {
	
	final TaskKuguoScreenActivity activity;
	
	KuguoScreenBackListener(TaskKuguoScreenActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
