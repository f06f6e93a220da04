/*
 * Click handler that calls EditMobileActivity.submit only when app reports a logged-in user;
 * otherwise it shows a "please log in first" toast and sends nothing.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;
import android.widget.Toast;

class EditMobileSubmitListener implements View.OnClickListener {
    final EditMobileActivity activity;

    EditMobileSubmitListener(EditMobileActivity activity) {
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
