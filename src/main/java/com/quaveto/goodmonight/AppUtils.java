package com.quaveto.goodmonight;

import android.content.Context;
import android.provider.Settings;

/**
 * Helpers of the reading and phone-call screens.
 */
public class AppUtils {

	/** The device's Android id. */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** A text value of the stored user info (the "user_info_data" file UserInfoStore writes). */
	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences("user_info_data", Context.MODE_APPEND).getString(key, defValue);
	}
}
