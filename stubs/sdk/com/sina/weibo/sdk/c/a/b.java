// Stand-in for the Weibo SDK's User model: the fields the app reads from a user JSON
package com.sina.weibo.sdk.c.a;

import org.json.JSONException;
import org.json.JSONObject;

public class b {
	/** Screen name, description, gender ("m"/"f") and large avatar URL. */
	public String c, h, n, B;

	/** Parses a user JSON; null when it is not JSON. */
	public static b a(String json) {
		try {
			JSONObject object = new JSONObject(json);
			b user = new b();
			user.c = object.optString("screen_name");
			user.h = object.optString("description");
			user.n = object.optString("gender");
			user.B = object.optString("avatar_large");
			return user;
		} catch (JSONException e) {
			return null;
		}
	}
}
