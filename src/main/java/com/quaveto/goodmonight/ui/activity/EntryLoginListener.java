/*
 * Opens the login screen on tap, leaving the entry screen in place underneath, so back returns to
 * it.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 进入应用界面登录按钮的回调
 */
class EntryLoginListener implements View.OnClickListener {
    final EntryActivity activity;

    EntryLoginListener(EntryActivity entryActivity) {
        activity = entryActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
