/*
 * Handles a tap on the achievement share control. It logs a "show_share" analytics event and opens
 * a cancelable action sheet with four share targets and a cancel entry.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;
import com.umeng.analytics.MobclickAgent;

class AchievementShareClickListener implements View.OnClickListener {
    final AchievementActivity activity;

    AchievementShareClickListener(AchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(activity.context, "show_share");
        activity.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheetDialog dialog = new ActionSheetDialog(activity.context);
        dialog.setCancelText("取消");
        dialog.addItems("QQ空间", "QQ好友", "微信朋友圈", "微信好友");
        // activity.listener receives the item taps, so the meaning of each position follows the
        // order of the four labels added above.
        dialog.setActionListener(activity.listener);
        dialog.setCancelable(true);
        dialog.show();
    }
}
