/*
 * While the name field has focus, clears the title check state; when focus leaves, it calls
 * activity.checkTitle with the current titleStatus.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class NameFocusListener implements View.OnFocusChangeListener {
    final ChannelCreateActivity activity;

    NameFocusListener(ChannelCreateActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // 隐藏提示状态
            activity.titleStateIcon.setVisibility(View.INVISIBLE);
            // Zero clears the 1 or 2 left by the previous name check reply.
            activity.titleStatus = 0;
        } else {
            activity.checkTitle(activity.titleStatus);
        }
    }
}
