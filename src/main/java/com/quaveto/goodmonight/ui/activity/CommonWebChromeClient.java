/*
 * Mirrors the WebView's load state onto the web screen's toolbar. While a page loads, the flag is
 * set, the progress bar shows and the refresh button hides; at 100 this flips back. Each received
 * title is shown in the title view.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CommonWebChromeClient extends WebChromeClient {

    final CommonWebActivity activity;

    CommonWebChromeClient(CommonWebActivity commonWebActivity) {
        activity = commonWebActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // CommonWebReloadListener reads this isLoading flag to decide between stopping and
        // reloading.
        if (newProgress == 100) {
            activity.isLoading = false;
            activity.refreshButton.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.INVISIBLE);
        } else {
            activity.isLoading = true;
            activity.refreshButton.setVisibility(View.INVISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        activity.titleView.setText(title);
    }
}
