/*
 * Stores the values of a b object in the "com_weibo_sdk_android" preferences under uid,
 * access_token and expires_in, and rebuilds a new b from them. A null argument returns early, or
 * returns null.
 */
package com.quaveto.goodmonight.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.a.b;

public class WeiboTokenStore {
	
	public static void saveToken(Context context, b token) {
		if (context == null || token == null) {
			return;
		}
		SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", 
				Context.MODE_APPEND).edit();
		
		editor.putString("uid", token.b());
		editor.putString("access_token", token.c());
		editor.putLong("expires_in", token.e());
		editor.commit();
	}
	
	/**
	 * For a non-null context this returns a new b even when nothing was saved, filled with "" for
	 * the strings and 0 for expires_in.
	 */
	public static b loadToken(Context context) {
		if (context == null) {
			return null;
		}
		b accessToken = new b();
		SharedPreferences settings = context.getSharedPreferences("com_weibo_sdk_android", 
				Context.MODE_APPEND);
		accessToken.a(settings.getString("uid", ""));
		accessToken.b(settings.getString("access_token", ""));
		accessToken.a(settings.getLong("expires_in", 0));
		return accessToken;
	}
}
