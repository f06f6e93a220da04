/*
 * Keeps link navigation inside the common web screen's own WebView: each requested URL is loaded
 * in place and reported as handled by returning true.
 */
package com.quaveto.goodmonight.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class CommonWebViewClient extends WebViewClient {
    final CommonWebActivity activity;

    CommonWebViewClient(CommonWebActivity commonWebActivity) {
        activity = commonWebActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
