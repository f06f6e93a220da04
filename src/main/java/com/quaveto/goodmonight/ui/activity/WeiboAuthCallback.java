/*
 * Implements the three a callbacks handed to weiboSsoHandler by WeiboLoginClickListener. The
 * no-argument one shows a cancel toast, the exception one shows its message, and the Bundle one
 * builds activity.weiboHelper from the values.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.quaveto.goodmonight.account.WeiboTokenStore;
import com.quaveto.goodmonight.widget.LoadingDialog;

class WeiboAuthCallback implements com.sina.weibo.sdk.a.c {
	final LoginActivity activity;

	WeiboAuthCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		Toast.makeText(activity, "取消授权", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(Bundle values) {
		activity.weiboHelper = com.sina.weibo.sdk.a.b.a(values);
		// When weiboHelper.a() is true, the helper is saved and a "登录中..." dialog shown. Then
		// com.sina.weibo.sdk.c.c.a is called with b() parsed as a long and weiboRequestListener,
		// and friends are invited. Otherwise the optional "code" value is added to the failure
		// toast.
		if (activity.weiboHelper.a()) {
			WeiboTokenStore.saveToken(activity, activity.weiboHelper);
			activity.loadingDialog = new LoadingDialog(activity, "登录中...");
			activity.loadingDialog.show();
			com.sina.weibo.sdk.c.c api = new com.sina.weibo.sdk.c.c(activity, "YOUR_WEIBO_APP_KEY",
					activity.weiboHelper);
			api.a(Long.parseLong(activity.weiboHelper.b()),
					activity.weiboRequestListener);
			activity.inviteWeiboFriends();
		} else {
			String code = values.getString("code");
			String message = "授权失败";
			if (!TextUtils.isEmpty(code)) {
				message = message + "\nObtained the code: " + code;
			}
			Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void a(com.sina.weibo.sdk.b.c e) {
		Toast.makeText(activity, "Auth exception : " + e.getMessage(),
				Toast.LENGTH_LONG).show();
	}
}
