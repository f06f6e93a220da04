// Stand-in for the Weibo SDK's SsoHandler: authorises with the account a test or run hands it, and cancels when none was handed
package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class a {
	/** Lifetime in seconds given to a handed account's token. */
	static final String EXPIRES_IN = "2592000";
	private static String[] account;

	/** Hands the account (Weibo uid, access token) the next authorisation answers with; null uid hands none. */
	public static void handAccount(String uid, String accessToken) {
		account = uid == null ? null : new String[] {uid, accessToken};
	}

	public a(Activity activity, com.sina.weibo.sdk.a.a_2 authInfo) {
	}

	/** Authorises: the listener hears the handed account's token values later, on the main thread, or a cancel. */
	public void a(com.sina.weibo.sdk.a.c listener) {
		String[] handed = account;
		account = null;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (handed == null) {
				listener.a();
				return;
			}
			Bundle values = new Bundle();
			values.putString("uid", handed[0]);
			values.putString("access_token", handed[1]);
			values.putString("expires_in", EXPIRES_IN);
			listener.a(values);
		});
	}

	/** Results of an SSO activity: none is started here, the answer goes straight to the listener. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
