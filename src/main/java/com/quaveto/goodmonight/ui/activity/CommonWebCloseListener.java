/*
 * Finishes the web screen on tap whatever the page history holds, unlike the back button, which
 * only moves within it.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class CommonWebCloseListener implements View.OnClickListener {

    final CommonWebActivity activity;

    CommonWebCloseListener(CommonWebActivity commonWebActivity) {
        activity = commonWebActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
