/*
 * Applies recording updates on the handler's thread: 2001 sets the progress bar to elapsedTicks,
 * 2002 calls finishRecording, and 4097 passes msg.obj, cast to Float, to updateAmplitude.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Handler;
import android.os.Message;

class RecordShowAudioHandler implements Handler.Callback {

	final RecordShowAudioActivity activity;

	RecordShowAudioHandler(RecordShowAudioActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2001:
			activity.progressBar.setProgress(activity.elapsedTicks);

			break;
		case 2002:
			activity.finishRecording();

			break;
		case 4097:
			activity.updateAmplitude((Float) (msg.obj));
			break;
		}

		// True is returned for every what, including unlisted ones, so nothing is passed on to
		// further handling.
		return true;
	}

}
