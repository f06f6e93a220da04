/*
 * Finishes the intro editor without saving; unlike a successful save, no result code or text is
 * set here.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

/**
 * 关闭编辑频道简介的回调
 */
class EditChannelIntroCloseListener implements View.OnClickListener {

    final EditChannelIntroActivity activity;

    EditChannelIntroCloseListener(EditChannelIntroActivity editChannelIntroActivity) {
        activity = editChannelIntroActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
