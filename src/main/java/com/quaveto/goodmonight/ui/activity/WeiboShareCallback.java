/*
 * Handles the result of a Weibo status request for any BaseActivity. Only a ShareWeiboActivity
 * gets its loading dialog dismissed, either on a created status or on an error.
 */
package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

class WeiboShareCallback implements com.sina.weibo.sdk.net.g {

    final BaseActivity activity;

    WeiboShareCallback(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * A reply not starting with a created_at key leaves the dialog showing.
     */
    @Override
    public void a(String response) {
        // The share screen waits behind its loading dialog until the status is created.
        if (response.startsWith("{\"created_at\"") && activity instanceof ShareWeiboActivity) {
            ((ShareWeiboActivity) activity).loadingDialog.dismiss();
        }
    }

    @Override
    public void a(com.sina.weibo.sdk.b.c e) {
        com.sina.weibo.sdk.d.f.c("status", e.getMessage());
        com.sina.weibo.sdk.c.a.a.a(e.getMessage());

        // Each error is counted under this analytics event whatever the activity type.
        MobclickAgent.onEvent(activity.context, "weibo_invite_status_err");
        if (activity instanceof ShareWeiboActivity) {
            ((ShareWeiboActivity) activity).loadingDialog.dismiss();
        }
    }
}
