package com.quaveto.goodmonight.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quaveto.goodmonight.util.AudioPlayer;
import com.quaveto.goodmonight.util.PlayerListener;

public class PlayerService extends Service {

	private AudioPlayer player;
	PlayerListener playerListener = new PlayerEventBroadcaster(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// There is one player per service instance, and its start and finish events go out as
		// broadcasts through playerListener.
		player = new AudioPlayer();
		player.setListener(playerListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (player != null) {
			player.stopAndRelease();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent can be null when the system restarts the service, so no action is read then.
		if (intent != null) {
			String action = intent.getAction();
			if ("playservice.action.play".equals(action)) {
				String uri = intent.getStringExtra("key_voice");
				player.play(uri);
			}
			if ("playservice.action.stop".equals(action)) {
				player.stopAndRelease();
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

}
