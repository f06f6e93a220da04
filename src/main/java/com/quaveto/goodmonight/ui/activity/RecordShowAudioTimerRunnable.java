/*
 * Ticks the recording timer on a background thread: every 180 ms while activity.recording holds,
 * it increments elapsedTicks and sends 2001; at 1000 ticks, which is 180 seconds, it sends 2002
 * and exits.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Message;

class RecordShowAudioTimerRunnable implements Runnable {

	final RecordShowAudioActivity activity;
	int interval;

	RecordShowAudioTimerRunnable(RecordShowAudioActivity activity) {
		this.activity = activity;
		this.interval = 180;
	}

	@Override
	public void run() {
		while (activity.recording) {
			try {
				Thread.sleep(interval);
				activity.elapsedTicks++;

				Message msg = new Message();
				if (activity.elapsedTicks < 1000) {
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
