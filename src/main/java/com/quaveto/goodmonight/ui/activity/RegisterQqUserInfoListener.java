package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.account.QqUserInfo;
import com.quaveto.goodmonight.util.SystemParams;

import org.json.JSONObject;

/**
 * Second QQ step of the register screen: sends the QQ profile with the tokens the parent listener
 * holds to auth_login.
 */
class RegisterQqUserInfoListener implements com.tencent.tauth.b {
	final QqLoginListener parent;

	RegisterQqUserInfoListener(QqLoginListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel() {
		parent.onCancel();
	}

	@Override
	public void onComplete(Object response) {
		RegisterCreateAccountActivity activity = parent.activity;
		QqUserInfo userInfo = QqUserInfo.fromJson((JSONObject) response);
		String gender = "";
		if ("男".equals(userInfo.gender)) {
			gender = "1";
		} else if ("女".equals(userInfo.gender)) {
			gender = "2";
		}
		// The 100px avatar's size suffix is swapped for 640.
		String avatarUrl = userInfo.figureUrlQq2.substring(0, userInfo.figureUrlQq2.length() - 3) + "640";
		SystemParams params = new SystemParams();
		params.addFormParams(activity.context);
		params.put("nickname", userInfo.nickname);
		params.put("gender", gender);
		params.put("intro", "");
		params.put("avatar", avatarUrl);
		params.put("type", "qq");
		params.put("keyid", parent.openId);
		params.put("access_token", parent.accessToken);
		params.put("expires_in", parent.expiresIn + "");
		params.put("refresh_token", "");
		params.put("device_token", activity.sessionManager.getGetuiClientId());
		params.put("service_provider", "1");
		params.put("new_version_code", activity.appVersion + "");
		new com.b.a.a_2().a(com.b.a.c.b.d.POST, activity.apiBaseUrl + "auth_login", params, activity.loginListener);
	}

	@Override
	public void onError(com.tencent.tauth.d uiError) {
		parent.onError(uiError);
	}
}
