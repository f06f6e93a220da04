/*
 * Opens the blacklist screen from the settings page on click, building the intent from the
 * settings activity's context field.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.view.View;

/**
 * 黑名单点击事件
 *
 */
class BlacklistClickListener implements View.OnClickListener {
    final SettingActivity activity;

    BlacklistClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, BlacklistActivity.class));
    }
}
