/*
 * Closes the new-message notice screen when the back view is clicked.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

/**
 * 返回按钮点击事件
 */
class SetMsgNoticeBackListener implements View.OnClickListener {
    final SetMsgNoticeActivity activity;

    SetMsgNoticeBackListener(SetMsgNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
