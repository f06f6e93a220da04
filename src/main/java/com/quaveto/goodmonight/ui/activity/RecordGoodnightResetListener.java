/*
 * Returns the record screen to its pre-recording layout and discards the take. It stops playback
 * unless getState() is 0 and sets the progress bar back to 1. It hides the cancel, ok and progress
 * views and shows the start button, disc and reminder. It hides the play button with its icon
 * reset to play, then deletes the file at the recorder's path.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.R;

import java.io.File;

class RecordGoodnightResetListener implements View.OnClickListener {

	final RecordGoodnightActivity activity;

	RecordGoodnightResetListener(RecordGoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.recordController != null
				&& activity.recordController.getState() != 0) {
			activity.recordController.stopAndRelease();
		}

		if (activity.progressBar != null) {
			activity.progressBar.setProgress(1);
		}

		activity.cancelButton.setVisibility(View.INVISIBLE);
		activity.okButton.setVisibility(View.INVISIBLE);

		activity.startButton.setVisibility(View.VISIBLE);
		activity.playButton.setVisibility(View.GONE);
		activity.playButton
				.setBackgroundResource(R.drawable.button_record_play);
		activity.discView.setVisibility(View.VISIBLE);
		activity.reminderView.setVisibility(View.VISIBLE);
		activity.progressBar.setVisibility(View.INVISIBLE);

		// 删除录音文件
		String filePath = activity.recorder.getFilePath();
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}

}
