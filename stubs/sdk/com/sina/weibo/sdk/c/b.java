// Stand-in for the Weibo SDK's StatusesAPI: accepts and keeps each status posted, answering with the created status
package com.sina.weibo.sdk.c;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class b {
	/** The text of every status posted, for a run to see. */
	public static final List<String> posted = new ArrayList<String>();

	public b(Context context, String appKey, com.sina.weibo.sdk.a.b token) {
	}

	/** Posts a status with a picture; the listener hears the created status later, on the main thread. */
	public void a(String text, Bitmap image, String latitude, String longitude, com.sina.weibo.sdk.net.g listener) {
		posted.add(text);
		String createdAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date());
		String status = "{\"created_at\":" + JSONObject.quote(createdAt) + ",\"text\":" + JSONObject.quote(text) + "}";
		new Handler(Looper.getMainLooper()).post(() -> listener.a(status));
	}
}
