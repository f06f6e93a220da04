// Stand-in for the Weibo SDK's ErrorInfo: the error and error code of an error text
package com.sina.weibo.sdk.c.a;

import org.json.JSONException;
import org.json.JSONObject;

public class a {
	private String error, errorCode = "";

	/** Reads an error JSON (error, error_code); other text is kept as the error. */
	public static a a(String text) {
		a info = new a();
		try {
			JSONObject object = new JSONObject(String.valueOf(text));
			info.error = object.optString("error");
			info.errorCode = object.optString("error_code");
		} catch (JSONException e) {
			info.error = text;
		}
		return info;
	}

	@Override
	public String toString() {
		return "error: " + error + ", error_code: " + errorCode;
	}
}
