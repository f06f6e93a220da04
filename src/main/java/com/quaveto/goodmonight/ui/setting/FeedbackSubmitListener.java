package com.quaveto.goodmonight.ui.setting;

import android.view.View;

/**
 * Turns off the submit button before calling submit, so further taps do nothing until
 * FeedbackSaveCallback makes it clickable again.
 */
class FeedbackSubmitListener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitButton.setClickable(false);
        activity.submit();
    }
}
