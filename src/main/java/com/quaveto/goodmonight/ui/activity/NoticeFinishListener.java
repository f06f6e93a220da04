/*
 * Closes the notice activity on click by calling finish() on it; the clicked view is not used.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class NoticeFinishListener implements View.OnClickListener {
    final NoticeActivity activity;

    NoticeFinishListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
