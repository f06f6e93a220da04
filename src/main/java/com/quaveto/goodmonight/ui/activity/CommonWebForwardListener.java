/*
 * Moves the web view forward one page when a later page exists in its history; otherwise the tap
 * is ignored.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class CommonWebForwardListener implements View.OnClickListener {

    final CommonWebActivity activity;

    CommonWebForwardListener(CommonWebActivity commonWebActivity) {
        activity = commonWebActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoForward()) {
            activity.webView.goForward();
        }
    }
}
