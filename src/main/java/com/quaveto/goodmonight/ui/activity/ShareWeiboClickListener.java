package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ShareWeiboClickListener implements View.OnClickListener {
	final ShareWeiboActivity activity;

	ShareWeiboClickListener(ShareWeiboActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The edited text is what gets posted.
		activity.content = activity.contentEdit.getText().toString();
		activity.share();
	}
}
