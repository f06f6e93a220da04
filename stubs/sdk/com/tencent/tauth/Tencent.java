// Stand-in for the QQ SDK's Tencent (share side): accepts and keeps each share to QQ or Qzone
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

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share("qq", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share("qzone", params, listener);
	}

	/** Keeps the share; the listener hears {ret: 0} later, on the main thread. */
	private void share(String target, Bundle params, IUiListener listener) {
		Bundle kept = new Bundle(params);
		kept.putString("target", target);
		shared.add(kept);
		new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0))));
	}
}
