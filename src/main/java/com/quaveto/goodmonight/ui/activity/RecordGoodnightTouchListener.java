/*
 * Press-and-hold recording: ACTION_DOWN sets app.setDoing(true) and calls startRecording,
 * ACTION_UP calls performClick, clears the flag and calls finishRecording. Other actions do
 * nothing.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class RecordGoodnightTouchListener implements View.OnTouchListener {

	final RecordGoodnightActivity activity;

	RecordGoodnightTouchListener(RecordGoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.app.setDoing(true);
			activity.startRecording();
			break;
		case MotionEvent.ACTION_UP:
			v.performClick();
			activity.app.setDoing(false);
			activity.finishRecording();

			break;
		}

		// Consuming every event, ACTION_DOWN included, is what lets the view deliver the later
		// ACTION_UP to this listener.
		return true;
	}

}
