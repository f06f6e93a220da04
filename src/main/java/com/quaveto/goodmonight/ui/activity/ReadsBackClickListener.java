package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ReadsBackClickListener implements View.OnClickListener {
	final ReadsActivity activity;

	ReadsBackClickListener(ReadsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
