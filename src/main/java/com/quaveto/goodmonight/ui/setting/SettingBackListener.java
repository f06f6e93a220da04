/*
 * Closes the settings page when the back view is clicked.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

/**
 * 返回按钮点击事件
 */
class SettingBackListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
