package com.quaveto.goodmonight.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Passes PlayerService's play events (key_play_event) on to one PlayerController.
 */
class PlayerStateReceiver extends BroadcastReceiver {
	final PlayerController controller;

	PlayerStateReceiver(PlayerController controller) {
		this.controller = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			controller.onPlayEvent(intent.getIntExtra("key_play_event", -1));
		}
	}
}
