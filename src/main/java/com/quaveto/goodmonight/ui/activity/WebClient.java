package com.quaveto.goodmonight.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebClient extends WebViewClient {
	final ReadsActivity activity;

	WebClient(ReadsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links open inside this WebView.
		view.loadUrl(url);
		return true;
	}
}
