/*
 * Click handler for an audio bubble: on tap it hands this show's audio reference to the shared
 * PlayerController through selectVoice, using the holder and show captured when the row was bound.
 */
package com.quaveto.goodmonight.adapter;

import android.view.View;

import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.util.PlayerController;

class AudioClickListener implements View.OnClickListener {

	final AudioShowViewHolder adapter;
	
	private final PlayerController audioPlayer;
	
	private final ChannelShow show;

	AudioClickListener(AudioShowViewHolder adapter, PlayerController audioPlayer, ChannelShow show) {
		this.adapter = adapter;
		this.audioPlayer = audioPlayer;
		this.show = show;
	}
	
	@Override
	public void onClick(View v) {
		audioPlayer.selectVoice(show.soundInfo.audio);
	}
}
