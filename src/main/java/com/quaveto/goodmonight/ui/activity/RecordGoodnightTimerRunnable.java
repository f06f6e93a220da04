/*
 * Ticks the recording timer on a background thread: while activity.recording holds, it sleeps
 * interval ms, increments elapsedTicks and sends 2001, then sends 2002 and exits once maxDuration
 * ticks are reached.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Message;

class RecordGoodnightTimerRunnable implements Runnable {

	final RecordGoodnightActivity activity;
	int interval;

	RecordGoodnightTimerRunnable(RecordGoodnightActivity activity) {
		this.activity = activity;
		// Integer division spreads 30 seconds over maxDuration ticks, e.g. 300 gives 100 ms; a
		// maxDuration of 0 throws ArithmeticException.
		this.interval = 30000 / activity.maxDuration;
	}

	@Override
	public void run() {
		while (activity.recording) {
			try {
				Thread.sleep(interval);
				activity.elapsedTicks++;

				Message msg = new Message();
				if (activity.elapsedTicks < activity.maxDuration) {
					msg.what = 2001;
					activity.handler.sendMessage(msg);
				} else {
					msg.what = 2002;
					activity.handler.sendMessage(msg);
					break;
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
