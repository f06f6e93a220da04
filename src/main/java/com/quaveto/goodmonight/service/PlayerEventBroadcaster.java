package com.quaveto.goodmonight.service;

import android.content.Intent;

import com.quaveto.goodmonight.util.PlayerListener;

/**
 * Both events share one action. Receivers tell them apart by key_play_event: 100 on start and 101
 * on finish.
 */
class PlayerEventBroadcaster implements PlayerListener {
	final PlayerService service;

	PlayerEventBroadcaster(PlayerService service) {
		this.service = service;
	}

	@Override
	public void onStart() {
		Intent broadcast = new Intent("playservice.action.playevent");
		broadcast.putExtra("key_play_event", 100);

		service.sendBroadcast(broadcast);
	}

	@Override
	public void onFinish() {
		Intent broadcast = new Intent("playservice.action.playevent");
		broadcast.putExtra("key_play_event", 101);

		service.sendBroadcast(broadcast);
	}
}
