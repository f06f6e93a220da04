/*
 * Turns the profile JSON into a QqUserInfo and maps it, with the ids kept by QqLoginUiListener,
 * into form fields. It hands them, with POST and apiBaseUrl + "auth_login", to a new a_2 together
 * with activity.loginCallback. Cancel and error defer to the parent listener, so both steps end
 * the same way.
 */
package com.quaveto.goodmonight.ui.activity;

import com.b.a.a_2;
import com.quaveto.goodmonight.account.QqUserInfo;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.util.SystemParams;

import org.json.JSONObject;

class QqUserInfoListener implements com.tencent.tauth.b {
	final QqLoginUiListener parent;

	QqUserInfoListener(QqLoginUiListener parent) {
		this.parent = parent;
	}

	@Override
	public void onCancel() {
		parent.onCancel();
	}

	@Override
	public void onComplete(Object response) {
		JSONObject infoJson = (JSONObject) response;
		LogUtils.debug(parent.activity.TAG, "infoResponse： "
				+ infoJson.toString());

		QqUserInfo userInfo = QqUserInfo.fromJson(infoJson);
		String gender = "";
		// Gender text becomes a code: "男" gives "1", "女" gives "2", and anything else is left
		// empty.
		if ("男".equals(userInfo.gender)) {
			gender = "1";
		} else {
			if ("女".equals(userInfo.gender)) {
				gender = "2";
			}
		}

		// Replaces the last three characters of figureUrlQq2 with "640", so a URL ending in "/100"
		// ends in "/640". A value shorter than three characters throws
		// StringIndexOutOfBoundsException.
		String avatarUrl = userInfo.figureUrlQq2.substring(0, userInfo.figureUrlQq2.length() - 3);
		avatarUrl = avatarUrl + "640";
		// 发起登录
		String loginUrl = parent.activity.apiBaseUrl + "auth_login";
		SystemParams params = new SystemParams();
		params.addFormParams(parent.activity.context);
		params.put("nickname", userInfo.nickname);
		params.put("gender", gender);
		params.put("intro", "");
		params.put("avatar", avatarUrl);
		params.put("type", "qq");
		params.put("keyid", parent.openId);
		params.put("access_token", parent.accessToken);
		params.put("expires_in", parent.expiresIn + "");
		params.put("refresh_token", "");
		params.put("device_token", parent.activity.prefs.getGetuiClientId());
		params.put("service_provider", "1");
		params.put("new_version_code", parent.activity.versionCode + "");
		new a_2().a(com.b.a.c.b.d.POST, loginUrl,
				params, parent.activity.loginCallback);
	}

	@Override
	public void onError(com.tencent.tauth.d uiError) {
		parent.onError(uiError);
	}
}
