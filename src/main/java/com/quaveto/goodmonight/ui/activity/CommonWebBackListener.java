/*
 * Steps the web view back one page when its history allows; on the first page a tap does nothing
 * and the screen stays open.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class CommonWebBackListener implements View.OnClickListener {
    final CommonWebActivity activity;

    CommonWebBackListener(CommonWebActivity commonWebActivity) {
        activity = commonWebActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        }
    }
}
