/*
 * Handles the change-password row. An account with a blank email is first sent to bind an email
 * and password, and any other account opens the password reset screen directly.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.util.AppUtils;

/**
 * 修改密码项点击监听器
 *
 */
class ResetPasswordClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ResetPasswordClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isBlank(activity.user.email)) {
            Intent intent = new Intent(activity, TouristsBindActivity.class);
            // SettingActivity.onActivityResult checks request code 100 before it stores the bound
            // email.
            activity.startActivityForResult(intent, 100);
        } else {
            activity.startActivity(new Intent(activity, ResetPasswordActivity.class));
        }
    }
}
