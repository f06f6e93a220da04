/*
 * Runs on the timer's own thread, so it hands the redirect to the UI thread with runOnUiThread
 * instead of touching the activity itself.
 */
package com.quaveto.goodmonight.ui;

import java.util.TimerTask;

class RedirectTimerTask extends TimerTask {
	final MainActivity activity;

	RedirectTimerTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new RedirectRunnable(this));
	}
}
