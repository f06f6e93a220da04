// Stand-in for Getui's PushManager: initialize gives this install a client id (broadcast as action 10002), a run can deliver pass-through messages (action 10001), receipts are kept
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
	private static final PushManager instance = new PushManager();
	/** Every receipt sent, as "taskId messageId actionId", for a run to see. */
	public static final List<String> feedback = new ArrayList<String>();

	public static PushManager getInstance() {
		return instance;
	}

	/** Gives this install its client id (kept across starts) and tells the app's receiver. */
	public void initialize(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("igexin_stand_in", Context.MODE_PRIVATE);
		String clientId = prefs.getString("clientid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", clientId).apply();
		}
		Bundle extras = new Bundle();
		extras.putInt("action", 10002);
		extras.putString("clientid", clientId);
		broadcast(context, extras);
	}

	/** Delivers a pass-through message to the app's receiver, as a push would. */
	public static void deliver(Context context, String taskId, String messageId, byte[] payload) {
		Bundle extras = new Bundle();
		extras.putInt("action", 10001);
		extras.putString("taskid", taskId);
		extras.putString("messageid", messageId);
		extras.putByteArray("payload", payload);
		broadcast(context, extras);
	}

	public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
		return feedback.add(taskId + " " + messageId + " " + actionId);
	}

	/** Sends to the app's receiver of "com.igexin.sdk.action." + the PUSH_APPID meta-data of its manifest. */
	private static void broadcast(Context context, Bundle extras) {
		Bundle metaData;
		try {
			metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		String appId = metaData == null ? null : metaData.getString("PUSH_APPID");
		if (appId == null) {
			throw new IllegalStateException("no PUSH_APPID meta-data in the manifest");
		}
		context.sendBroadcast(new Intent("com.igexin.sdk.action." + appId).setPackage(context.getPackageName()).putExtras(extras));
	}
}
