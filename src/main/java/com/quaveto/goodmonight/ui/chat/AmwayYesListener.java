/*
 * Handles the positive button of the recommendation dialog. It records an analytics event, marks
 * the application's pending ad as type 0 named "user_amway", then reports completion and a slot
 * event to AdManager.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.content.DialogInterface;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.AppConfig;
import com.meetljcp.gn.AdManager;
import com.umeng.analytics.MobclickAgent;

class AmwayYesListener implements DialogInterface.OnClickListener {

    private final Context context;

    AmwayYesListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(context, "user_amway_yes");
        MfApplication app = MfApplication.getInstance();
        app.pendingAdType = 0;
        app.pendingAdName = "user_amway";
        String str1 = AppConfig.shareKey;
        String str2 = AppConfig.shareSecret;
        // The share key and secret configured in AppConfig are passed as the credentials for this
        // call.
        AdManager.getInstance().logAdDone(context, str1, str2);
        AdManager.getInstance().sendAdEvent(context, AdManager.adSlotId);

    }

}
