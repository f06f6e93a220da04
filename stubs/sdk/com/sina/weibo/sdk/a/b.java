// Stand-in for the Weibo SDK's Oauth2AccessToken: uid, access token, refresh token and expiry time
package com.sina.weibo.sdk.a;

import android.os.Bundle;
import android.text.TextUtils;

public class b {
	private String uid = "", token = "", refreshToken = "";
	private long expiresTime;

	/** Reads the token from an authorisation answer (uid, access_token, refresh_token, expires_in in seconds). */
	public static b a(Bundle values) {
		b accessToken = new b();
		accessToken.a(values.getString("uid", ""));
		accessToken.b(values.getString("access_token", ""));
		accessToken.refreshToken = values.getString("refresh_token", "");
		String expiresIn = values.getString("expires_in");
		if (!TextUtils.isEmpty(expiresIn)) {
			accessToken.a(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
		}
		return accessToken;
	}

	/** Whether the session is valid: a token that has not expired. */
	public boolean a() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}

	public String b() {
		return uid;
	}

	public String c() {
		return token;
	}

	public String d() {
		return refreshToken;
	}

	public long e() {
		return expiresTime;
	}

	public void a(String uid) {
		this.uid = uid;
	}

	public void b(String token) {
		this.token = token;
	}

	public void a(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
