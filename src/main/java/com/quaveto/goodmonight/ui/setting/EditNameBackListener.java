/*
 * Click handler that only finishes EditNameActivity, setting no result of its own first.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

class EditNameBackListener implements View.OnClickListener {
    final EditNameActivity activity;

    EditNameBackListener(EditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
