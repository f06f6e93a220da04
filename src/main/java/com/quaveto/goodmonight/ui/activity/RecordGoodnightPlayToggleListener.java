/*
 * Play/stop toggle for the finished recording. When recordController.getState() is anything but 1,
 * it plays the recorder's file and shows the gray stop icon; when it is 1, it stops and releases
 * the player and shows the play icon.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.R;

class RecordGoodnightPlayToggleListener implements View.OnClickListener {

	final RecordGoodnightActivity activity;

	RecordGoodnightPlayToggleListener(RecordGoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.recordController.getState() != 1) {
			String filePath = activity.recorder.getFilePath();
			activity.recordController.play(filePath);

			activity.playButton
					.setBackgroundResource(R.drawable.button_record_stop_gray);
		} else {
			activity.recordController.stopAndRelease();

			activity.playButton
					.setBackgroundResource(R.drawable.button_record_play);
		}
	}

}
