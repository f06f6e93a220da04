package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.meetljcp.gn.AdManager;
import com.quaveto.goodmonight.AppConfig;
import com.quaveto.goodmonight.MfApplication;

/**
 * A tapped sponsor app goes to the ad SDK for install. The pending ad name "ac_shake" makes the
 * install report (TaskMessageHandler) unlock shake.
 */
class ShakeAccessItemClickListener implements AdapterView.OnItemClickListener {
	final ShakeAccessActivity activity;

	ShakeAccessItemClickListener(ShakeAccessActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MfApplication app = MfApplication.getInstance();
		app.pendingAdType = 0;
		app.pendingAdName = "ac_shake";
		AdManager.getInstance().init(activity.context, AppConfig.shareKey, AppConfig.shareSecret);
		AdManager.getInstance().showAd(activity.context, AdManager.adTypeShake);
	}
}
