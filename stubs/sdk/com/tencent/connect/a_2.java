// Stand-in for the QQ SDK's UserInfo: get_user_info answers with the user JSON a test or run hands it, or an error when none was handed
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.b.w;
import com.tencent.tauth.b;
import com.tencent.tauth.d;

import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
	private static String userInfo;
	private final w token;

	/** Hands the user JSON (nickname, gender "男"/"女", figureurl_qq_2, ...) the next lookup answers with. */
	public static void handUserInfo(String json) {
		userInfo = json;
	}

	public a_2(Context context, w token) {
		this.token = token;
	}

	/** getUserInfo: the listener hears the handed user as a JSONObject later, on the main thread; an error before a login. */
	public void a(b listener) {
		String handed = userInfo;
		userInfo = null;
		new Handler(Looper.getMainLooper()).post(() -> {
			JSONObject answer;
			if (token.openId == null) {
				listener.onError(new d(-1, "not logged in", null));
				return;
			}
			try {
				answer = new JSONObject(String.valueOf(handed));
			} catch (JSONException e) {
				listener.onError(new d(-1, "no user info", handed));
				return;
			}
			listener.onComplete(answer);
		});
	}
}
