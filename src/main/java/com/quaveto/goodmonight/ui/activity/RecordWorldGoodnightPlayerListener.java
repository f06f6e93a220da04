/*
 * Keeps playButton's icon matched to the player's state callbacks: onStart switches it to the gray
 * stop drawable and onFinish back to the play drawable.
 */
package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.PlayerListener;

class RecordWorldGoodnightPlayerListener implements PlayerListener {

	final RecordWorldGoodnightActivity activity;

	RecordWorldGoodnightPlayerListener(RecordWorldGoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.playButton.setBackgroundResource(R.drawable.button_record_stop_gray);
	}

	@Override
	public void onFinish() {
		activity.playButton.setBackgroundResource(R.drawable.button_record_play);
	}

}
