/*
 * Handles the Weibo authorization result on the account-creation screen. The no-argument override
 * toasts a cancel notice, and the exception override shows its message. The Bundle override either
 * saves the token and requests the user's profile or reports the failure code.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.quaveto.goodmonight.account.WeiboTokenStore;
import com.quaveto.goodmonight.widget.LoadingDialog;

class WeiboAuthListener implements com.sina.weibo.sdk.a.c {

    final RegisterCreateAccountActivity activity;

    WeiboAuthListener(RegisterCreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        Toast.makeText(activity.context, "取消授权", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(Bundle values) {
        // 从 Bundle 中解析 Token
        activity.weiboSsoHandler = com.sina.weibo.sdk.a.b.a(values);
        // weiboSsoHandler is stored on the activity before the profile request, because the
        // profile-reply handler reads its token values from there.
        if (activity.weiboSsoHandler.a()) {
            // 保存 Token
            WeiboTokenStore.saveToken(activity.context, activity.weiboSsoHandler);
            activity.loadingDialog = new LoadingDialog(activity.context, "登录中...");
            activity.loadingDialog.show();
            // 按uid查询用户信息
            com.sina.weibo.sdk.c.c client = new com.sina.weibo.sdk.c.c(activity.context, "YOUR_WEIBO_APP_KEY",
                    activity.weiboSsoHandler);

            // The handler's b() value is parsed as a long; non-numeric text would throw
            // NumberFormatException here.
            client.a(Long.parseLong(activity.weiboSsoHandler.b()), activity.weiboRequestListener);

            activity.inviteWeiboFriends();
        } else {
            String code = values.getString("code");
            String message = "授权失败";
            if (!TextUtils.isEmpty(code)) {
                // Example: code "X1" gives a toast ending in a new line and "Obtained the code:
                // X1"; with no code, only the failure text is shown.
                message = message + "\nObtained the code: " + code;
            }
            Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void a(com.sina.weibo.sdk.b.c e) {
        Toast.makeText(activity.context, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
