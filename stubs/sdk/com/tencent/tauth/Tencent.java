// Stand-in for the QQ SDK's Tencent (share side): accepts and keeps each share to QQ or Qzone; a run can hand the next share a cancel or an error
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {
	/** A copy of every share's bundle, with "target" set to "qq" or "qzone", for a run to see. */
	public static final List<Bundle> shared = new ArrayList<Bundle>();
	private static String answer;

	/** Hands the next share's answer: "cancel" as the user backing out, any other text as an error message; null completes it. */
	public static void handAnswer(String text) {
		answer = text;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share("qq", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share("qzone", params, listener);
	}

	/** Keeps the share unless a cancel or error was handed; the listener hears {ret: 0}, the cancel or the error later, on the main thread. */
	private void share(String target, Bundle params, IUiListener listener) {
		String handed = answer;
		answer = null;
		if (handed == null) {
			Bundle kept = new Bundle(params);
			kept.putString("target", target);
			shared.add(kept);
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (handed == null) {
				listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
			} else if (handed.equals("cancel")) {
				listener.onCancel();
			} else {
				listener.onError(new UiError(-6, handed, null));
			}
		});
	}
}
