/*
 * Routes main-activity messages: what 1 reloads the theme, what 2 refreshes the notice badge, and
 * other values get only the base Handler's handling.
 */
package com.quaveto.goodmonight.ui;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.reloadTheme();
			break;
		case 2:
			activity.updateNoticeBadge();
			break;
		}
		super.handleMessage(msg);
	}
}
