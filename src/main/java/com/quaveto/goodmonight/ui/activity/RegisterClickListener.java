/*
 * Opens RegisterCreateAccountActivity; LoginActivity is not finished, so it stays beneath it on
 * the back stack.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context,
				RegisterCreateAccountActivity.class);
		activity.startActivity(intent);
	}
}
