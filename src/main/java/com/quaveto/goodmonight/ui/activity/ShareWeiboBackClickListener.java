package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ShareWeiboBackClickListener implements View.OnClickListener {
	final ShareWeiboActivity activity;

	ShareWeiboBackClickListener(ShareWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
