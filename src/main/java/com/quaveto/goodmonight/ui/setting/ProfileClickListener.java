/*
 * Opens the profile screen from the settings page on click, using the settings activity itself as
 * the intent's context.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.view.View;

/**
 * 个人资料点击事件
 *
 */
class ProfileClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ProfileClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, UserInfoActivity.class));
    }
}
