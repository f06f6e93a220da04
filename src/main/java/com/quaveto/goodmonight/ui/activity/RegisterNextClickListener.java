/*
 * Delegates a click to RegisterBaseInfoActivity.submit(); the listener holds no state beyond the
 * activity reference.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class RegisterNextClickListener implements View.OnClickListener {

    final RegisterBaseInfoActivity activity;

    RegisterNextClickListener(RegisterBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
