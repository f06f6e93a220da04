package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.util.AppPrefs;

/**
 * "投稿": opens the reading site's contribution page in the same WebView, signed like the article
 * list with uid and time. Back returns to the articles through the page history.
 */
class ContributeClickListener implements View.OnClickListener {
	final ReadsActivity activity;

	ContributeClickListener(ReadsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.loadUrl("http://m.nightreads.example/contribute?uid=" + AppPrefs.getInstance(activity.context).getUid()
				+ "&time=" + System.currentTimeMillis() / 1000 + "&mf_s=app_discover");
	}
}
