/*
 * Keeps the play button's icon in step with the player's own callbacks, using the same two
 * drawables as the toggle listener: onStart shows gray stop, onFinish shows play.
 */
package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.PlayerListener;

class RecordGoodnightPlayerListener implements PlayerListener {

	final RecordGoodnightActivity activity;

	RecordGoodnightPlayerListener(RecordGoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.playButton
				.setBackgroundResource(R.drawable.button_record_stop_gray);
	}

	@Override
	public void onFinish() {
		activity.playButton.setBackgroundResource(R.drawable.button_record_play);
	}

}
