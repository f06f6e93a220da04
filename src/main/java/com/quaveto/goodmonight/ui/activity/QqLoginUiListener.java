/*
 * Passed to tencent.a by QqLoginClickListener. onComplete keeps openid, access_token and
 * expires_in, then swaps the dialog for a "登录中..." one. It then calls a_2.a with a
 * QqUserInfoListener, which reads these fields to build the login form. Cancel and error both
 * dismiss the dialog and show a toast; QqUserInfoListener routes its own cancel and error here.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;
import com.tencent.connect.a_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ登录授权回调
 * 
 */
class QqLoginUiListener implements com.tencent.tauth.b {
	/**
	 * Filled in by onComplete. If a key is missing, the getter throws before assigning, so that
	 * field and the ones after it keep their starting values.
	 */
	String openId;
	String accessToken;
	long expiresIn;
	final LoginActivity activity;

	QqLoginUiListener(LoginActivity activity) {
		this.activity = activity;
		this.openId = "";
		this.accessToken = "";
		this.expiresIn = 0;
	}

	@Override
	public void onCancel() {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		Toast.makeText(activity.context, "取消登录", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Object response) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}

		JSONObject jsonObj = (JSONObject) response;
		try {
			openId = jsonObj.getString("openid");
			accessToken = jsonObj.getString("access_token");
			expiresIn = jsonObj.getLong("expires_in");
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (openId == null) {
				openId = "";
			}
		}

		LogUtils.debug(activity.TAG, "QQ授权返回 " + openId);

		// A new dialog replaces the dismissed one; LoginResponseListener dismisses it when the
		// login reply arrives.
		activity.loadingDialog = new LoadingDialog(activity, "登录中...");
		activity.loadingDialog.show();
		com.tencent.connect.b.w info = activity.tencent.b();
		a_2 infoApi = new a_2(activity.context, info);
		infoApi.a(new QqUserInfoListener(QqLoginUiListener.this));
	}

	@Override
	public void onError(com.tencent.tauth.d uiError) {
		LogUtils.debug(activity.TAG, "UiError， code："
				+ uiError.a + ", msg："
				+ uiError.b + ", detail： "
				+ uiError.c);
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		Toast.makeText(activity.context, "出错了", Toast.LENGTH_SHORT).show();
	}
}
