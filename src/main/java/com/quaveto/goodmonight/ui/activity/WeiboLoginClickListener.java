/*
 * Hands the stored WeiboAuthCallback to activity.weiboSsoHandler.a on each tap; the callback is
 * passed in once, so one instance serves every attempt.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class WeiboLoginClickListener implements View.OnClickListener {
	final LoginActivity activity;
	private final WeiboAuthCallback weiboAuthListener;

	WeiboLoginClickListener(LoginActivity activity, WeiboAuthCallback listener) {
		this.activity = activity;
		this.weiboAuthListener = listener;
	}

	@Override
	public void onClick(View v) {
		activity.weiboSsoHandler.a(weiboAuthListener);
	}
}
