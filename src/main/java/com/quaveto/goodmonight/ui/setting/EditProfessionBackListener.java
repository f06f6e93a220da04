/*
 * Click handler that only finishes EditProfessionActivity, setting no result of its own before it
 * closes.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

class EditProfessionBackListener implements View.OnClickListener {
    final EditProfessionActivity activity;

    EditProfessionBackListener(EditProfessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
