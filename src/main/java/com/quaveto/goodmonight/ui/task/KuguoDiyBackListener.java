/*
 * Click handler that closes TaskKuguoDiyActivity by calling its finish method.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

class KuguoDiyBackListener implements View.OnClickListener {
	
	final TaskKuguoDiyActivity activity;
	
	KuguoDiyBackListener(TaskKuguoDiyActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
