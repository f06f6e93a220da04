/*
 * Cancels the recorder and shows the "too short" toast; because it shows a Toast, it must run on a
 * thread with a Looper, such as the main thread.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

class RecordGoodnightTooShortRunnable implements Runnable {

	final RecordGoodnightActivity activity;

	RecordGoodnightTooShortRunnable(RecordGoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// 提示时间太短，不发送
		activity.recorder.cancel();
		Toast.makeText(activity.context, "录音时间太短啦", Toast.LENGTH_SHORT)
				.show();
	}
}
