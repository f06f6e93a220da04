/*
 * Toggles playback of the current goodnight's audio. It refuses with a toast when the item has
 * gStatus 0 or the screen is in card mode.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

class PlayPauseClickListener implements View.OnClickListener {
	final GoodnightActivity activity;

	PlayPauseClickListener(GoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.goodnight.gStatus == 0) {
			Toast.makeText(activity.context, "该晚安被多人举报，已经删除，无法播放",
					Toast.LENGTH_LONG).show();
		} else {
			if (activity.isCardMode) {
				Toast.makeText(activity.context, "卡片晚安，没有语音，不能播放",
						Toast.LENGTH_LONG).show();
			} else {
				// state 1: audio is currently playing
				if (activity.audioPlayer.getState() != 1) {
					// While audio loads, the checkbox is hidden and the progress spinner shown.
					// The full URL is audioBaseUrl followed by the goodnight's audio path.
					// app.setDoing mirrors the playing state: true here, false in the stop branch.
					activity.playPauseCheckBox.setChecked(true);
					activity.playPauseCheckBox.setVisibility(View.GONE);
					activity.loadingProgress.setVisibility(View.VISIBLE);
					activity.audioPlayer.play(activity.audioBaseUrl
							+ activity.goodnight.audio);
					activity.app.setDoing(true);
				} else {
					// Stopping restores the checkbox and hides the spinner, returning the screen
					// to its idle look.
					activity.playPauseCheckBox.setChecked(false);
					activity.playPauseCheckBox.setVisibility(View.VISIBLE);
					activity.loadingProgress.setVisibility(View.GONE);
					activity.audioPlayer.stopAndRelease();
					activity.app.setDoing(false);
				}
			}
		}
	}
}
