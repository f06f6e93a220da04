/*
 * Click handler that calls EditNameActivity.submit only when app reports a logged-in user;
 * otherwise it shows a "please log in first" toast and sends nothing.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;
import android.widget.Toast;

class EditNameSubmitListener implements View.OnClickListener {
    final EditNameActivity activity;

    EditNameSubmitListener(EditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(!activity.app.isLoggedIn()) {
            Toast.makeText(activity, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            activity.submit();
        }
    }
}
