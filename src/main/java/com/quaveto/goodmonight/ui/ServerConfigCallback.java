/*
 * Handles the server-config response that comes before token login. A status 1 body stores each
 * service base URL and the weibo invite status in prefs, keeps api_url on the activity, and then
 * starts loginWithToken. The error overload and a JSONException both end the splash through
 * finishSplashDelayed.
 */
package com.quaveto.goodmonight.ui;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ServerConfigCallback extends com.b.a.c.a.d<String> {
	final MainActivity activity;

	ServerConfigCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b e, String s) {
		Toast.makeText(activity, R.string.http_failure, Toast.LENGTH_SHORT)
				.show();
		activity.finishSplashDelayed();
	}

	@Override
	public void a(com.b.a.c.h<String> responseInfo) {
		LogUtils.debug(MainActivity.TAG,
				"获取服务器配置请求返回：" + responseInfo.a);
		try {
			JSONObject json = new JSONObject(responseInfo.a);
			if (json.getInt("status") == 1) {
				JSONObject data = json.getJSONObject("data");
				// optString does not throw on absent keys, so a partial config is still saved and
				// login still starts; only a missing data object or status raises JSONException.
				activity.prefs.setApiUrl(data.optString("api_url"));
				activity.prefs.setImageUrl(data.optString("image_url"));
				activity.prefs.setVoiceUrl(data.optString("voice_url"));
				activity.prefs.setChatUrl(data.optString("chat_url"));
				activity.prefs.setChatImageUrl(data.optString("chat_image_url"));
				activity.prefs.setChatVoiceUrl(data.optString("chat_voice_url"));
				activity.prefs.setWeiboInviteStatus(data.optString("weibo_invite_status"));
				activity.apiBaseUrl = data.optString("api_url");
				// Login starts only after a status 1 config. Any other status does not call it,
				// and a JSONException ends the splash instead.
				activity.loginWithToken();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.finishSplashDelayed();
		}
	}
}
