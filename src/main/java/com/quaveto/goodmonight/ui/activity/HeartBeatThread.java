/*
 * Runs a background loop that, while activity.isHeartBeatEnabled stays true, posts a
 * PlaybackUpdateRunnable to the UI thread every 1.5 seconds.
 */
package com.quaveto.goodmonight.ui.activity;

class HeartBeatThread extends Thread {
	final GoodnightActivity activity;

	HeartBeatThread(GoodnightActivity activity) {
		this.activity = activity;
	}

    @Override
    public void run() {

        try {
            // Interrupts are only printed, so the loop ends only when the flag turns false.
            Thread.sleep(100);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        while (activity.isHeartBeatEnabled) {
            activity.runOnUiThread(new PlaybackUpdateRunnable(this));
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
