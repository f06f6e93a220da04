/*
 * Keeps every link the achievement page follows inside the same WebView rather than handing it to
 * another app.
 */
package com.quaveto.goodmonight.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AchievementWebViewClient extends WebViewClient {

    final AchievementActivity activity;

    AchievementWebViewClient(AchievementActivity achievementActivity) {
        activity = achievementActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Loading the URL here and returning true tells WebView the navigation is already handled.
        webView.loadUrl(url);
        return true;
    }
}
