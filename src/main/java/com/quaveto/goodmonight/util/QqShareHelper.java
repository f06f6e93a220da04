/*
 * Shares a link to QQ or an image list to Qzone through the Tencent SDK. Each call builds a Bundle
 * of share fields, creates a Tencent instance and starts the share. The context is cast to
 * Activity, so a non-activity context throws ClassCastException. Results arrive at QqShareListener
 * or QqShareListenerAlt.
 */
package com.quaveto.goodmonight.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.quaveto.goodmonight.R;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShareHelper {
	/**
	 * Log tag shared with both listeners.
	 */
	static final String TAG = QqShareHelper.class.getSimpleName();
	
	public static void shareLinkToQq(Context context, String url, String title,
			String desc, String imageUrl) {
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", title);
		bundle.putString("summary", desc);
		bundle.putString("targetUrl", url);
		bundle.putString("imageUrl", imageUrl);
		bundle.putString("appName", context.getString(R.string.app_name));
		
		Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		tencent.shareToQQ((Activity) context, bundle, new QqShareListener(context));
	}
	
	public static void shareImagesToQq(Context context, String url, String title,
			String desc, ArrayList<String> imageUrls) {
		Bundle bundle = new Bundle();
		bundle.putInt("req_type", 1);
		bundle.putString("title", title);
		bundle.putString("summary", desc);
		bundle.putString("targetUrl", url);
		// Here imageUrl is a string list rather than one string, and no appName is added.
		bundle.putStringArrayList("imageUrl", imageUrls);
		
		Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
		tencent.shareToQzone((Activity) context, bundle, new QqShareListenerAlt(context));
	}
}
