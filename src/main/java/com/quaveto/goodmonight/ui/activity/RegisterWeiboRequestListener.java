/*
 * Turns a Weibo profile reply into the app's third-party login. It parses the profile, maps its
 * gender, and POSTs the profile with the stored Weibo token values to auth_login, leaving the
 * result to activity.loginListener. Errors from the Weibo request are logged, parsed and shown in
 * a long toast.
 */
package com.quaveto.goodmonight.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.quaveto.goodmonight.util.SystemParams;

class RegisterWeiboRequestListener implements com.sina.weibo.sdk.net.g {

    final RegisterCreateAccountActivity activity;

    RegisterWeiboRequestListener(RegisterCreateAccountActivity activity) {
        this.activity = activity;

    }

    @Override
    public void a(String response) {
        // An empty or null reply is dropped with no toast.
        if (!TextUtils.isEmpty(response)) {
            // 将JSON串解析成用户对象
            final com.sina.weibo.sdk.c.a.b userInfo = com.sina.weibo.sdk.c.a.b.a(response);
            if (userInfo != null) {
                // Example: "m" sends gender "1" and "f" sends "2", matching setGender in the male
                // and female listeners; anything else, null included, sends an empty string.
                String gender = "";
                if ("m".equals(userInfo.n)) {
                    gender = "1";
                } else if ("f".equals(userInfo.n)) {
                    gender = "2";
                }
                String url = activity.apiBaseUrl + "auth_login";
                SystemParams params = new SystemParams();
                params.addFormParams(activity.context);
                params.put("nickname", userInfo.c);
                params.put("gender", gender);
                params.put("intro", userInfo.h);
                params.put("avatar", userInfo.B);
                params.put("type", "sina");
                // These four values come from weiboSsoHandler, so it must already be set on the
                // activity when this reply is handled.
                params.put("keyid", activity.weiboSsoHandler.b());
                params.put("access_token", activity.weiboSsoHandler.c());
                params.put("expires_in", String.valueOf(activity.weiboSsoHandler.e()));
                params.put("refresh_token", activity.weiboSsoHandler.d());
                params.put("device_token", activity.sessionManager.getGetuiClientId());
                params.put("service_provider", "1");
                params.put("new_version_code", activity.appVersion + "");
                com.b.a.a_2 client = new com.b.a.a_2();
                client.a(com.b.a.c.b.d.POST, url, params, activity.loginListener);
            } else {
                // When parsing yields null, the raw reply text is shown.
                Toast.makeText(activity.context, response, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void a(com.sina.weibo.sdk.b.c e) {
        com.sina.weibo.sdk.d.f.c("Login", e.getMessage());
        // 解析微博错误信息
        com.sina.weibo.sdk.c.a.a error = com.sina.weibo.sdk.c.a.a.a(e.getMessage());
        Toast.makeText(activity.context, error.toString(), Toast.LENGTH_LONG).show();
    }

}
