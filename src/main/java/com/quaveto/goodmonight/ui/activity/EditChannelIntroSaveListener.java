/*
 * Guards the intro save: a logged-out user gets a login toast and no request is made; otherwise
 * the activity's saveIntro runs.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

/**
 * 保存编辑的频道简介
 */
class EditChannelIntroSaveListener implements View.OnClickListener {

    final EditChannelIntroActivity activity;

    EditChannelIntroSaveListener(EditChannelIntroActivity editChannelIntroActivity) {
        activity = editChannelIntroActivity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.app.isLoggedIn()) {
            Toast.makeText(activity.context, "请先登录", Toast.LENGTH_SHORT).show();
        } else {
            activity.saveIntro();
        }
    }
}
