/*
 * Processes MainActivity's token-login response. On status 1 it reads the token and user info,
 * puts uid and token on the app object and in prefs, saves the user info, raises the stored
 * version code, records the mute state and blacklisted uids, and then calls onLoggedIn. A non-1
 * status, a JSONException and the error overload each end with finishSplashDelayed instead.
 */
package com.quaveto.goodmonight.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.models.LoginToken;
import com.quaveto.goodmonight.models.UserInfo;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends com.b.a.c.a.d<String> {
	final MainActivity activity;

	LoginCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b e, String s) {
		Toast.makeText(activity, R.string.http_failure, Toast.LENGTH_SHORT).show();
		activity.finishSplashDelayed();
	}

	@Override
	public void a(com.b.a.c.h<String> responseInfo) {
		LogUtils.debug(MainActivity.TAG, "token登录请求返回：" + responseInfo.a);
		try {
			JSONObject json = new JSONObject(responseInfo.a);
			if (json.getInt("status") == 1) {
				JSONObject data = json.getJSONObject("data");
				LoginToken token = LoginToken.parse(data.getJSONObject("token"));
				UserInfo userInfo = UserInfo.parse(data.getJSONObject("user_info"));
				// app and prefs are both given the same uid and token.
				activity.app.userId = token.getUid();
				activity.app.accessToken = token.getToken();
				activity.prefs.setUid(token.getUid());
				activity.prefs.setToken(token.getToken());
				activity.prefs.setExpiredTime(token.getExpiresTime());
				activity.prefs.setRefreshToken(token.getRefreshToken());
				UserInfoStore.saveUserInfo(activity, userInfo);
				int version_code = AppUtils.getVersionCode(activity);
				// The stored version code only rises: with 12 stored and 14 installed it becomes
				// 14, while a stored 15 stays 15.
				if (activity.prefs.getVersionCode() < version_code) {
					activity.prefs.setVersionCode(version_code);
				}
				activity.prefs.setMuteState(userInfo.mute);
				// Every write above is already done here, so a missing black_uids array leaves the
				// new token and user info saved, yet the splash is ended instead of onLoggedIn
				// being called.
				JSONArray black_uids = data.getJSONArray("black_uids");
				int len = black_uids.length();
				ArrayList<String> uids = new ArrayList<String>();
				for (int i = 0; i < len; i++) {
					// Each uid is read as an int and turned into text, so 42 becomes "42"; an
					// entry that is not a number throws JSONException.
					uids.add(black_uids.getInt(i) + "");
				}
				activity.app.pendingItems = uids;
				// The uids are joined with commas, so [3, 17] is stored as "3,17", while the list
				// itself is kept on app.pendingItems.
				String str_uids = TextUtils.join(",", uids);
				activity.prefs.setBlackUids(str_uids);
				// Reached only if every field above parsed. A JSONException skips this and
				// ends the splash instead.
				activity.onLoggedIn();
			} else {
				activity.finishSplashDelayed();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.finishSplashDelayed();
		}
	}
}
