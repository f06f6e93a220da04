package com.quaveto.goodmonight.ui.setting;

import android.view.View;

class ResetPasswordSubmitListener implements View.OnClickListener {
    final ResetPasswordActivity activity;

    ResetPasswordSubmitListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls submit() directly, without the login check the profile editors make.
        activity.submit();
    }
}
