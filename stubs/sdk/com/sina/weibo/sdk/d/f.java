// Stand-in for the Weibo SDK's LogUtil
package com.sina.weibo.sdk.d;

import android.util.Log;

public class f {
	public static void c(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
