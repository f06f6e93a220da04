package com.quaveto.goodmonight.ui.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ChromeClient extends WebChromeClient {
	final ReadsActivity activity;

	ChromeClient(ReadsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.webListener.onProgressChanged(newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// The page title ("subject-title") is what the share methods split.
		activity.articleKey = title;
	}
}
