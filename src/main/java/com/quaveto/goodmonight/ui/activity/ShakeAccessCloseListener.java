package com.quaveto.goodmonight.ui.activity;

import android.view.View;

/**
 * Closes the restricted-feature page.
 */
class ShakeAccessCloseListener implements View.OnClickListener {
	final ShakeAccessActivity activity;

	ShakeAccessCloseListener(ShakeAccessActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
