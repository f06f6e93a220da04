/*
 * Forwards the WebView's load progress and page title into AchievementActivity: progress drives
 * the loading bar and the loaded flag, and each received title is stored as the achievement key.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AchievementWebChromeClient extends WebChromeClient {

    final AchievementActivity activity;

    AchievementWebChromeClient(AchievementActivity achievementActivity) {
        activity = achievementActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only exactly 100 hides the bar; any lower value shows it again, so a new page load
        // brings the bar back.
        if (newProgress == 100) {
            activity.loaded = false;
            activity.loadingBar.setVisibility(View.INVISIBLE);
        } else {
            activity.loaded = true;
            activity.loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Each title event overwrites the key, so the last title received wins.
        activity.achievementKey = title;
    }
}
