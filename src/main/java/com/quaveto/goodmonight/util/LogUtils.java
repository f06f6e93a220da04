package com.quaveto.goodmonight.util;

import android.util.Log;

/**
 * Debug output of the app. debuglocal is for detailed local traces (e.g. every chat payload) and
 * logs at the verbose level, which is hidden unless enabled for the tag.
 */
public final class LogUtils {

	public static void debug(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void debuglocal(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}
}
