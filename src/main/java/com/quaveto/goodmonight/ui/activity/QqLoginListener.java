package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;
import com.tencent.connect.a_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ授权回调 of the register screen: keeps openid, token and lifetime for the user-info step, which
 * then signs in through auth_login.
 */
class QqLoginListener implements com.tencent.tauth.b {
	String openId = "";
	String accessToken = "";
	long expiresIn;
	final RegisterCreateAccountActivity activity;

	QqLoginListener(RegisterCreateAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity.context, "取消登录", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Object response) {
		activity.loadingDialog.dismiss();
		JSONObject json = (JSONObject) response;
		try {
			openId = json.getString("openid");
			accessToken = json.getString("access_token");
			expiresIn = json.getLong("expires_in");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.debug(activity.TAG, "QQ授权返回 " + openId);
		activity.loadingDialog = new LoadingDialog(activity.context, "登录中...");
		activity.loadingDialog.show();
		new a_2(activity.context, activity.qqAuth.b()).a(new RegisterQqUserInfoListener(this));
	}

	@Override
	public void onError(com.tencent.tauth.d uiError) {
		LogUtils.debug(activity.TAG, "UiError， code：" + uiError.a + ", msg：" + uiError.b + ", detail： " + uiError.c);
		activity.loadingDialog.dismiss();
		Toast.makeText(activity.context, "出错了", Toast.LENGTH_SHORT).show();
	}
}
