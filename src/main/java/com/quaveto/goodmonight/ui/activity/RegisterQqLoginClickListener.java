/*
 * Shows a loading dialog, kept on the activity, then starts the QQ login by handing the activity,
 * the string "all" and a new QqLoginListener to qqAuth.a.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.widget.LoadingDialog;

class RegisterQqLoginClickListener implements View.OnClickListener {
    final RegisterCreateAccountActivity activity;

    RegisterQqLoginClickListener(RegisterCreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadingDialog = new LoadingDialog(activity.context, "");
        activity.loadingDialog.show();
        activity.qqAuth.a(activity, "all", new QqLoginListener(activity));
    }
}
