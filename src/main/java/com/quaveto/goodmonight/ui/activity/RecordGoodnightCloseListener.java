/*
 * Close button for the goodnight recorder: stops and releases the player when a recordController
 * exists, then finishes the activity either way.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class RecordGoodnightCloseListener implements View.OnClickListener {

	final RecordGoodnightActivity activity;

	RecordGoodnightCloseListener(RecordGoodnightActivity activity) {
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
