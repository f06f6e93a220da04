/*
 * Shows a cancelable share sheet on ChannelCreateActivity with QQ Zone, QQ friend, WeChat Moments
 * and WeChat friend items, in that order, and passes the selection to activity.listener.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;

class ShareSheetClickListener implements View.OnClickListener {

    final ChannelCreateActivity activity;

    ShareSheetClickListener(ChannelCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheetDialog dialog = new ActionSheetDialog(activity.context);
        dialog.setCancelText("取消");
        dialog.addItems("QQ空间", "QQ好友", "微信朋友圈", "微信好友");
        dialog.setListener(activity.listener);
        dialog.setCancelable(true);
        dialog.show();
    }
}
