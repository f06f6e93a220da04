// Stand-in for the QQ SDK's Tencent (login side, obfuscated names): logs in with the account a test or run hands it, and cancels when none was handed
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.b.w;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class c {
	/** Lifetime in seconds given to a handed account's token. */
	static final long EXPIRES_IN = 7776000;
	private static String[] account;
	private final w token = new w();

	/** Hands the account (openid, access token) the next login answers with; null openid hands none. */
	public static void handAccount(String openId, String accessToken) {
		account = openId == null ? null : new String[] {openId, accessToken};
	}

	/** createInstance */
	public static c a(String appId, Context context) {
		return new c();
	}

	/** Logs in: the listener hears {openid, access_token, expires_in} later, on the main thread, or a cancel. */
	public void a(Activity activity, String scope, b listener) {
		String[] handed = account;
		account = null;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (handed == null) {
				listener.onCancel();
				return;
			}
			token.openId = handed[0];
			token.accessToken = handed[1];
			Map<String, Object> answer = new HashMap<String, Object>();
			answer.put("openid", handed[0]);
			answer.put("access_token", handed[1]);
			answer.put("expires_in", EXPIRES_IN);
			listener.onComplete(new JSONObject(answer));
		});
	}

	/** Results of a login activity: none is started here, the answer goes straight to the listener. */
	public void a(int requestCode, int resultCode, Intent data) {
	}

	/** getQQToken */
	public w b() {
		return token;
	}
}
