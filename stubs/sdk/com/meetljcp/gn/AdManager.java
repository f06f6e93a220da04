// Stand-in for the meetljcp ad SDK's AdManager: shows no ad and keeps each call; an offer a test or run hands it is taken (its app reported installed) when offers are next shown
package com.meetljcp.gn;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
	public static final int adId = 1, adTypeShake = 2, AD_TYPE = 3, ACTION_TRACK = 4, adSlotId = 5;
	/** Every call made, e.g. "showAd 2", for a run to see. */
	public static final List<String> calls = new ArrayList<String>();
	private static final AdManager instance = new AdManager();
	private static String offer;

	/** Hands the package of the offered app the user installs the next time offers are shown; null hands none. */
	public static void handOffer(String packageName) {
		offer = packageName;
	}

	public static AdManager getInstance() {
		return instance;
	}

	public void init(Context context, String key, String secret) {
		calls.add("init " + key);
	}

	public void setMode(Context context, int mode) {
		calls.add("setMode " + mode);
	}

	public void setStatus(Context context, int id, int status) {
		calls.add("setStatus " + id + " " + status);
	}

	public void setEnabled(Context context, boolean enabled, int type) {
		calls.add("setEnabled " + enabled + " " + type);
	}

	public void logAdDone(Context context, String key, String secret) {
		calls.add("logAdDone " + key);
	}

	public void load(Context context, int id) {
		showOffers(context, "load " + id);
	}

	public void showAd(Context context, int type) {
		showOffers(context, "showAd " + type);
	}

	public void track(Context context, int action) {
		showOffers(context, "track " + action);
	}

	public void sendAdEvent(Context context, int slot) {
		showOffers(context, "sendAdEvent " + slot);
	}

	/** No ad is shown; a handed offer is installed, which the system announces as PACKAGE_ADDED. */
	private void showOffers(Context context, String call) {
		calls.add(call);
		if (offer != null) {
			context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", offer, null)));
			offer = null;
		}
	}
}
