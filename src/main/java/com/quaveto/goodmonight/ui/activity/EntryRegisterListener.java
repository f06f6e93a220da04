/*
 * Opens the account creation screen from the entry screen's register button; the entry screen is
 * not finished here.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * 进入应用界面注册账号按钮的回调
 */
class EntryRegisterListener implements View.OnClickListener {
    final EntryActivity activity;

    EntryRegisterListener(EntryActivity entryActivity) {
        activity = entryActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterCreateAccountActivity.class);
        activity.startActivity(intent);
    }
}
