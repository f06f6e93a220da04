/*
 * Abandons a recording judged too short: it stops and cancels the activity's recorder, resets the
 * record view to state 0, and shows the record_too_short toast.
 */
package com.quaveto.goodmonight.ui.chat;

import android.widget.Toast;

import com.quaveto.goodmonight.R;

class RecordTooShortTask implements Runnable {
    final ChatActivity activity;

    RecordTooShortTask(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void run() {
        activity.recorder.stop();
        activity.recorder.cancel();
        activity.updateRecordViewFrom(0);
        Toast.makeText(activity.context, R.string.record_too_short, Toast.LENGTH_SHORT).show();
    }
}
