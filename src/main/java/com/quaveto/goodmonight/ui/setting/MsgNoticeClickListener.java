/*
 * Opens the new-message notice settings screen from the settings page on click, using the settings
 * activity's context field.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.view.View;

/**
 * 消息通知点击事件
 *
 */
class MsgNoticeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    MsgNoticeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, SetMsgNoticeActivity.class));
    }
}
