/*
 * Counts recording time for the chat screen. While recording is true, it sleeps one second,
 * increments recordSeconds and posts 2001; once the count reaches 60 it posts 2002 and stops.
 */
package com.quaveto.goodmonight.ui.chat;

import android.os.Message;

class TickRunnable implements Runnable{

    final ChatActivity activity;

    int intervalMillis;

    TickRunnable(ChatActivity chatActivity) {
        this.activity = chatActivity;
        this.intervalMillis = 1000;
    }

    @Override
    public void run() {
        while (activity.recording) {
            try {
                Thread.sleep(intervalMillis);
                activity.recordSeconds++;
                Message msg = new Message();
                // For example, starting from 0, ticks 1 to 59 post 2001 and the 60th posts 2002.
                if(activity.recordSeconds < 60) {
                    msg.what = 2001;
                    activity.recorderHandler.sendMessage(msg);
                } else {
                    msg.what = 2002;
                    activity.recorderHandler.sendMessage(msg);
                    // 达到60秒后停止计时
                    break;
                }
            } catch (InterruptedException e) {
                // An interrupt only cuts the current sleep short; no tick is counted, and the loop
                // goes on while recording stays true.
                e.printStackTrace();
            }
        }
    }
}
