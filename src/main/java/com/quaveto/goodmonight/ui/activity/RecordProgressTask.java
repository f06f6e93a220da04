/*
 * Paces a take by sleeping in steps, counting elapsedTicks, and posting 2001 per step and 2002
 * once maxDuration is reached; the loop also ends when recording turns false.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Message;

class RecordProgressTask implements Runnable {

    final RecordWorldGoodnightActivity activity;
    int delayMs;

    RecordProgressTask(RecordWorldGoodnightActivity activity) {
        this.activity = activity;
        // The take spans about 30 seconds: maxDuration 100 gives 300 ms steps, while 7 gives 4285
        // ms, or 29995 ms in all. maxDuration must be above zero.
        delayMs = 30000 / activity.maxDuration;
    }

    @Override
    public void run() {
        while (activity.recording) {
            try {
                Thread.sleep(delayMs);
                ++activity.elapsedTicks;
                Message message = new Message();
                if (activity.elapsedTicks < activity.maxDuration) {
                    message.what = 2001;
                    activity.handler.sendMessage(message);
                } else {
                    message.what = 2002;
                    activity.handler.sendMessage(message);
                    break;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
