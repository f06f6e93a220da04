package com.quaveto.goodmonight.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.BaseAdapter;

import com.quaveto.goodmonight.service.PlayerService;

/**
 * Plays the voices of one list through PlayerService, from voiceBaseUrl plus the voice name.
 * Tapping the voice that is playing stops it; another voice replaces it. playState is 0 when idle,
 * 1 while the voice loads and 2 while it plays. The adapter re-binds its rows on every change.
 */
public class PlayerController {

	private Context context;
	private String voiceBaseUrl;
	private String currentVoice;
	private int playState = 0;
	private BaseAdapter adapter;
	private PlayerStateReceiver stateReceiver = new PlayerStateReceiver(this);

	public PlayerController(Context context, String voiceBaseUrl) {
		this.context = context;
		this.voiceBaseUrl = voiceBaseUrl;
		context.registerReceiver(stateReceiver, new IntentFilter("playservice.action.playevent"));
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public String getCurrentVoice() {
		return currentVoice;
	}

	public int getPlayState() {
		return playState;
	}

	public void selectVoice(String voice) {
		if (voice.equals(currentVoice)) {
			stop();
			return;
		}
		currentVoice = voice;
		playState = 1;
		Intent intent = new Intent(context, PlayerService.class);
		intent.setAction("playservice.action.play");
		intent.putExtra("key_voice", voiceBaseUrl + voice);
		context.startService(intent);
		refresh();
	}

	/**
	 * Sends the stop only while a voice of this list is loading or playing.
	 */
	public void stop() {
		if (currentVoice != null) {
			Intent intent = new Intent(context, PlayerService.class);
			intent.setAction("playservice.action.stop");
			context.startService(intent);
			currentVoice = null;
			playState = 0;
			refresh();
		}
	}

	public void release() {
		stop();
		context.unregisterReceiver(stateReceiver);
	}

	/**
	 * Called by PlayerStateReceiver: 100 when playback starts, 101 when it finishes. Events while
	 * this list has no voice come from another list and are ignored.
	 */
	void onPlayEvent(int event) {
		if (currentVoice == null) {
			return;
		}
		if (event == 100) {
			playState = 2;
			refresh();
		} else if (event == 101) {
			currentVoice = null;
			playState = 0;
			refresh();
		}
	}

	private void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
