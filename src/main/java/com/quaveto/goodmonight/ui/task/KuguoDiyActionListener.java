/*
 * Click handler that makes TaskKuguoDiyActivity show its task tip by calling showTaskTip.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

class KuguoDiyActionListener implements View.OnClickListener {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyActionListener(TaskKuguoDiyActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showTaskTip();
	}

}
