/*
 * Closes MyRespondActivity on click by calling finish(); the clicked view is ignored.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class RespondFinishListener implements View.OnClickListener {
    final MyRespondActivity activity;

    RespondFinishListener(MyRespondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
