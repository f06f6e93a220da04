/*
 * Forwards each tap to LoginActivity.login; the listener holds no state of its own.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginButtonClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.login();
	}
}
