/*
 * Shows an untitled LoadingDialog and stores it on the activity so later callbacks can dismiss it,
 * then calls tencent.a with "all" and a fresh QqLoginUiListener.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.widget.LoadingDialog;

class QqLoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	QqLoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadingDialog = new LoadingDialog(activity, "");
		activity.loadingDialog.show();
		activity.tencent.a(activity, "all",
				new QqLoginUiListener(activity));
	}
}
