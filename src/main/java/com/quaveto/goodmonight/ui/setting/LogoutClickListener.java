/*
 * Asks for confirmation before logging out: a click shows a dialog whose confirm button runs
 * LogoutConfirmListener, while cancel only dismisses it.
 */
package com.quaveto.goodmonight.ui.setting;

import android.app.AlertDialog;
import android.view.View;

import com.quaveto.goodmonight.R;

/**
 * 注销项点击监听器
 *
 */
class LogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passing this object lets the confirm step reach the settings activity through its
        // activity field.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.confirm, new LogoutConfirmListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
