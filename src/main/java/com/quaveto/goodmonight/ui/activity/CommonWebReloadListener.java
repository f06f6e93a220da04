/*
 * Lets one button act as both stop and reload, choosing between them by the isLoading flag that
 * the chrome client keeps.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class CommonWebReloadListener implements View.OnClickListener {
    final CommonWebActivity activity;

    CommonWebReloadListener(CommonWebActivity commonWebActivity) {
        activity = commonWebActivity;
    }

    @Override
    public void onClick(View v) {
        // The flag and both views are reset here directly, to the same state the chrome client
        // sets at 100 percent.
        if (activity.isLoading) {
            activity.webView.stopLoading();
            activity.isLoading = false;
            activity.refreshButton.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.INVISIBLE);
        } else {
            activity.webView.reload();
        }
    }
}
