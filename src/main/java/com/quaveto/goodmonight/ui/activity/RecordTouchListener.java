/*
 * Implements press-and-hold recording: touching down flags the app busy and starts recording, and
 * lifting the finger clears the flag and finishes the take.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class RecordTouchListener implements View.OnTouchListener {

    final RecordWorldGoodnightActivity activity;

    RecordTouchListener(RecordWorldGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                activity.app.setDoing(true);
                activity.startRecording();
                break;
            case MotionEvent.ACTION_UP:
                v.performClick();
                activity.app.setDoing(false);
                activity.finishRecording();
                break;
            default:
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture's later events
        // such as ACTION_UP coming to this listener.
        return true;
    }
}
