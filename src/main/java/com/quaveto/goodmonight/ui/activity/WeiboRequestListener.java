/*
 * Builds from the string given to a the same auth_login form that QqUserInfoListener builds. It
 * uses type "sina", takes the id, token, expiry and refresh token from activity.weiboHelper, and
 * hands the form with POST to a new a_2 together with activity.loginCallback.
 */
package com.quaveto.goodmonight.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.b.a.a_2;
import com.quaveto.goodmonight.util.SystemParams;

class WeiboRequestListener implements com.sina.weibo.sdk.net.g {
	final LoginActivity activity;

	WeiboRequestListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String response) {
		// An empty string is ignored. A string that com.sina.weibo.sdk.c.a.b.a turns into null is
		// shown raw in a toast.
		if (!TextUtils.isEmpty(response)) {
			com.sina.weibo.sdk.c.a.b user = com.sina.weibo.sdk.c.a.b.a(response);
			if (user != null) {
				String gender = "";
				// Gender "m" becomes "1" and "f" becomes "2"; anything else stays empty, the same
				// codes the QQ path sends.
				if ("m".equals(user.n)) {
					gender = "1";
				} else {
					if ("f".equals(user.n)) {
						gender = "2";
					}
				}
				// 发起登录
				String loginUrl = activity.apiBaseUrl + "auth_login";
				SystemParams params = new SystemParams();
				params.addFormParams(activity.context);
				params.put("nickname", user.c);
				params.put("gender", gender);
				params.put("intro", user.h);
				params.put("avatar", user.B);
				params.put("type", "sina");
				params.put("keyid", activity.weiboHelper.b());
				params.put("access_token", activity.weiboHelper.c());
				params.put("expires_in",
						String.valueOf(activity.weiboHelper.e()));
				params.put("refresh_token", activity.weiboHelper.d());
				params.put("device_token", activity.prefs.getGetuiClientId());
				params.put("service_provider", "1");
				params.put("new_version_code",
						activity.versionCode + "");
				new a_2().a(com.b.a.c.b.d.POST, loginUrl, params,
						activity.loginCallback);
			} else {
				Toast.makeText(activity, response, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void a(com.sina.weibo.sdk.b.c exception) {
		// The exception message is fed to com.sina.weibo.sdk.c.a.a.a, and that object's toString
		// is what the toast shows.
		com.sina.weibo.sdk.d.f.c("Login", exception.getMessage());
		com.sina.weibo.sdk.c.a.a result = com.sina.weibo.sdk.c.a.a.a(exception.getMessage());
		Toast.makeText(activity, result.toString(), Toast.LENGTH_LONG).show();
	}
}
