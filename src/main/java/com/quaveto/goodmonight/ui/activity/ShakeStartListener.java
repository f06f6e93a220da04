/*
 * On confirm, shows a loading dialog, records a pending ad of type 0 named ac_shake on the app
 * object, and asks the ad manager singleton to show ads.
 */
package com.quaveto.goodmonight.ui.activity;

import com.meetljcp.gn.AdManager;
import com.quaveto.goodmonight.widget.DialogCallback;
import com.quaveto.goodmonight.widget.LoadingDialog;

class ShakeStartListener implements DialogCallback {
    final ShakeActivity activity;

    ShakeStartListener(ShakeActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onConfirm() {
        // 在这里增加消息显示旋转效果
        activity.loadingDialog = new LoadingDialog(activity.context, "");
        activity.loadingDialog.show();

        activity.app.pendingAdType = 0;
        // The name matches the ac_shake flag key that ShakeAnimationListener reads.
        activity.app.pendingAdName = "ac_shake";

        AdManager.getInstance().showAd(activity.context, 2);
        AdManager.getInstance().showAd(activity.context, AdManager.adTypeShake);
    }
}
