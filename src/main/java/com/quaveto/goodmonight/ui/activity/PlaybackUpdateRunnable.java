/*
 * Runs on the UI thread for each HeartBeatThread tick, replaying the activity's heartBeatAnimation
 * through playHeartBeatAnimation.
 */
package com.quaveto.goodmonight.ui.activity;

class PlaybackUpdateRunnable implements Runnable {
    final HeartBeatThread thread;

    PlaybackUpdateRunnable(HeartBeatThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.activity.playHeartBeatAnimation(
                thread.activity.heartBeatAnimation);
    }
}
