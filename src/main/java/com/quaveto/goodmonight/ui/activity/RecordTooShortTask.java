package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

/**
 * Stops the recorder and tells the user the take was too short.
 */
class RecordTooShortTask implements Runnable {

    final RecordWorldGoodnightActivity activity;

    RecordTooShortTask(RecordWorldGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new take started in the meantime has already ended the short one.
        if (!activity.recording) {
            activity.recorder.stop();
        }
        Toast.makeText(activity.context, "录音时间太短啦", Toast.LENGTH_SHORT).show();
    }
}
