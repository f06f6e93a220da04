package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class UnableCloseClickListener implements View.OnClickListener {
	final UnableActivity activity;

	UnableCloseClickListener(UnableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
