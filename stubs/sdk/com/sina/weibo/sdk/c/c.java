// Stand-in for the Weibo SDK's UsersAPI: users/show answers with the user JSON a test or run hands it, or an error when none was handed
package com.sina.weibo.sdk.c;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c {
	private static String user;

	/** Hands the user JSON (screen_name, description, gender "m"/"f", avatar_large) the next lookup answers with. */
	public static void handUser(String json) {
		user = json;
	}

	public c(Context context, String appKey, com.sina.weibo.sdk.a.b token) {
	}

	/** Looks the user up; the listener hears the answer later, on the main thread. */
	public void a(long uid, com.sina.weibo.sdk.net.g listener) {
		String handed = user;
		user = null;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (handed != null) {
				listener.a(handed);
			} else {
				listener.a(new com.sina.weibo.sdk.b.c("{\"error\":\"user not found\"}"));
			}
		});
	}
}
