/*
 * Runs on the UI thread for RedirectTimerTask: it opens EntryActivity, finishes MainActivity and
 * then dismisses its splash.
 */
package com.quaveto.goodmonight.ui;

import android.content.Intent;

import com.quaveto.goodmonight.ui.activity.EntryActivity;

class RedirectRunnable implements Runnable {
	final RedirectTimerTask task;

	RedirectRunnable(RedirectTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.startActivity(new Intent(task.activity,
				EntryActivity.class));
		task.activity.finish();
		task.activity.dismissSplash();
	}
}
