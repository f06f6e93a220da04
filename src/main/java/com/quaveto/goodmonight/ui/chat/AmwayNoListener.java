/*
 * Handles the negative button of the recommendation dialog built in
 * ChatManager.handleRecommendMessage, recording a "user_amway_no" analytics event and doing
 * nothing else.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class AmwayNoListener implements DialogInterface.OnClickListener {

    private final Context context;

    AmwayNoListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(context, "user_amway_no");
    }

}
