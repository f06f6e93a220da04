/*
 * Drives hold-to-record on the chat screen: pressing starts a recording, dragging up toggles a
 * cancel flag, and releasing or aborting stops it. The listener writes straight into
 * ChatActivity's app doing flag, touchStartY and cancelRecord. Those fields carry the gesture
 * state from one touch event to the next.
 */
package com.quaveto.goodmonight.ui.chat;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {
    final ChatActivity activity;

    ChatTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.app.setDoing(true);
                activity.startRecord();
                // The press position is stored after recording starts and is the baseline for
                // every later move.
                activity.touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Sliding up more than 50px marks the recording as cancelled, back within 20px restores it
                float py = event.getY();
                // With a start of 500, a move to 430 (delta 70) cancels, and a move back to 485
                // (delta 15) restores; deltas from 20 to 50 match neither branch and keep the
                // current state.
                if (activity.touchStartY - py > 50) {
                    activity.cancelRecord = true;
                    activity.updateRecordViewFrom(-1);
                }
                if (activity.touchStartY - py < 20) {
                    activity.cancelRecord = false;
                    activity.updateRecordViewFrom(1);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The gesture is consumed here, so the view's click is triggered by hand on
                // release.
                v.performClick();
                activity.app.setDoing(false);
                activity.stopRecord();
                break;
            case MotionEvent.ACTION_CANCEL:
                // An aborted gesture discards the recording instead of sending it.
                activity.cancelRecord = true;
                activity.app.setDoing(false);
                activity.stopRecord();
                break;
        }

        // Every event is consumed so that MOVE, UP and CANCEL keep arriving after the DOWN.
        return true;
    }
}
