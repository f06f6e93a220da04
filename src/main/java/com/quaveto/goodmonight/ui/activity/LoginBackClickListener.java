/*
 * Closes LoginActivity when its back control is tapped, with no other cleanup.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginBackClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
