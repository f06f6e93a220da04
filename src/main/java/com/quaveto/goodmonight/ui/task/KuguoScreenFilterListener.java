/*
 * Click handler that shows the rule tip of TaskKuguoScreenActivity by calling showRuleTip on each
 * click.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

class KuguoScreenFilterListener implements View.OnClickListener {
	
	final TaskKuguoScreenActivity activity;
	
	KuguoScreenFilterListener(TaskKuguoScreenActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void onClick(View v) {
		activity.showRuleTip();
	}

}
