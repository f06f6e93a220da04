/*
 * Click handler that only finishes ResetPasswordActivity, setting no result of its own before
 * closing.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

class ResetPasswordBackListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordBackListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
