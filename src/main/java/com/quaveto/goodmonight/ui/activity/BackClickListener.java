/*
 * Stops and releases the audio player, when there is one, before finishing GoodnightActivity, so
 * the player is let go before the screen closes.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final GoodnightActivity activity;

	BackClickListener(GoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.audioPlayer != null) {
			activity.audioPlayer.stopAndRelease();
		}
		activity.finish();
	}
}
