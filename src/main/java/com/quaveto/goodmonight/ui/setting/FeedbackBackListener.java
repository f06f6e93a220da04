/*
 * Click handler that only finishes FeedbackActivity, setting no result of its own first.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

class FeedbackBackListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackBackListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
