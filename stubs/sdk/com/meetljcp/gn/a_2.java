// Stand-in for the meetljcp ad SDK's manager under its obfuscated name: forwards to AdManager
package com.meetljcp.gn;

import android.content.Context;

public class a_2 {
	/** The ad type a(Context, Integer) shows; boxed, which keeps that call apart from a(Context, int). */
	public static final Integer c = AdManager.AD_TYPE;
	private static final a_2 instance = new a_2();

	public static a_2 a() {
		return instance;
	}

	public void a(Context context, String key, String secret) {
		AdManager.getInstance().init(context, key, secret);
	}

	public void a(Context context, int mode) {
		AdManager.getInstance().setMode(context, mode);
	}

	public void a(Context context, Integer adType) {
		AdManager.getInstance().showAd(context, adType);
	}
}
