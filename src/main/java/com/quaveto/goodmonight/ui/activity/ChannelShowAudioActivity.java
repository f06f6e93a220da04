/*
 * Posts a voice clip to a channel. A recording started from the sound panel returns with request
 * code 4. handleAudioResult keeps the file path and duration, shows a preview and opens the text
 * input, and submit then uploads the file, the duration and the text together. On creation the
 * activity reads the earpiece setting and registers playReceiver for play events, which onDestroy
 * unregisters. When the earpiece setting is on, onResume and onPause switch the audio routing
 * while the screen is visible.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.b.a.a_2;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.util.SystemParams;

import java.io.File;

public class ChannelShowAudioActivity extends ChannelShowBaseActivity{
	/**
	 * Recording length read from the result intent, or -1 when missing. It is sent as the
	 * "duration" form field.
	 */
	private int duration;
	
	private AudioManager audioManager;
	/**
	 * Set once in initAudio from the session's earpiece switch, where 1 means on. onResume and
	 * onPause read it, so the routing is only ever changed and restored together.
	 */
	boolean useEarpiece = false;
	
	/**
	 * The night icon is chosen while app.isServiceOn() is true; the summary shows the duration
	 * formatted with a seconds mark.
	 */
	private void handleAudioResult(Intent intent){
		mediaPath = intent.getStringExtra("audio");
		duration = intent.getIntExtra("duration", -1);
		if(app.isServiceOn()){
			previewImage.setImageResource(R.drawable.channel_cate_audio_night);
		} else {
			previewImage.setImageResource(R.drawable.channel_cate_audio);
		}
		mediaSummary.setText("语音时长 " + AppUtils.formatDuration(duration, "″"));
		
		mediaPreviewLayout.setVisibility(View.VISIBLE);
		addSoundPanel.setVisibility(View.GONE);
		basePanel.setVisibility(View.VISIBLE);
		inputEdit.requestFocus();
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
		.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);  
	}
	
	/**
	 * Runs from onCreate, so audioManager is set before onResume first uses it. playReceiver is a
	 * field initializer and already exists here, and this registration is paired with
	 * unregisterReceiver in onDestroy.
	 */
	private void initAudio(){
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		if(session.getEarpieceModeSwitch() == 1){
			useEarpiece = true;
		} else {
			useEarpiece = false;
		}
		IntentFilter intentFilter = new IntentFilter();  
		intentFilter.addAction("playservice.action.playevent");
		registerReceiver(playReceiver, intentFilter); 
		if(useEarpiece && titleView != null){
			titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ear_small), null);
		}
	}
	
	private void postAudioShow(){
		String url = apiBase + "create_show";
		String showContent = inputEdit.getText().toString().trim();
		if(showContent == null){
			showContent = "";
		}
		
		SystemParams params = new SystemParams();
		params.putForm("channel_id", channelId+"");
		params.putForm("content", showContent);
		params.putFile("audio", new File(mediaPath));
		params.putForm("duration", duration+"");
		params.addFormParams(context);
		
		a_2 client = new a_2();
		client.a(com.b.a.c.b.d.POST, url,
				params, responseCallback);
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		addSoundPanel.setOnClickListener(new ChannelShowAudioRecordClickListener(ChannelShowAudioActivity.this));
	}

	BroadcastReceiver playReceiver = new ChannelShowAudioReceiver(ChannelShowAudioActivity.this);
	
	@Override
	protected void submit() {
		// Muted users (state 1) get a toast and nothing is sent. Otherwise the keyboard is hidden
		// and the recording is uploaded.
		if(session.getMuteState() == 1) {
			Toast.makeText(context, "抱歉，你目前还被关在小黑屋，暂时不能发言，如有疑义，请前往“设置->意见反馈”解释", Toast.LENGTH_LONG)
			.show();
		} else {
			super.submit();
			postAudioShow();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.debug(TAG,"返回onActivityResult：" + resultCode);
		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
			handleAudioResult(data);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAudio();
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		unregisterReceiver(playReceiver);
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		// While visible, playback goes to the earpiece: speaker off, volume keys on the voice-call
		// stream, communication mode. onPause turns the speaker back on and restores normal mode, so the
		// two must stay paired.
		if(useEarpiece){
			audioManager.setSpeakerphoneOn(false);
			setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
			
			// 更新mode
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		}
	}
	
	@Override
    protected void onPause() {
		super.onPause();
		if(useEarpiece){
			audioManager.setSpeakerphoneOn(true);
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}
}
