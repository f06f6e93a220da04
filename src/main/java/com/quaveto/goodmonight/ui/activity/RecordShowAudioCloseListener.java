/*
 * Close button for the audio recorder screen: stops and releases the player when a
 * recordController exists, then finishes the activity either way.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class RecordShowAudioCloseListener implements View.OnClickListener {

	final RecordShowAudioActivity activity;

	RecordShowAudioCloseListener(RecordShowAudioActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.recordController != null) {
			activity.recordController.stopAndRelease();
		}

		activity.finish();
	}

}
