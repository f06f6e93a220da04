/*
 * Records a short voice clip that the user can play back and confirm, without uploading it from
 * this class. onCreate builds the recorder, the player and a handler and wires the buttons to
 * helper listeners that hold this activity. startRecording begins a take and starts a timer
 * thread, and finishRecording ends it. Both share the package-private recording flag and
 * elapsedTicks. onDestroy stops the player, any running take and the handler's pending work, in
 * that order.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.AudioPlayer;
import com.quaveto.goodmonight.util.PlayerListener;
import com.quaveto.goodmonight.util.VoiceRecorder;
import com.quaveto.goodmonight.widget.waveview.WaveformView;

import java.io.File;

/**
 * 录制语音
 */
public class RecordShowAudioActivity extends BaseActivity {
	
	VoiceRecorder recorder;
	AudioPlayer recordController;
	
	/**
	 * Set to 1 at the start of each take; finishRecording uses it to reject takes of 8 ticks or
	 * fewer.
	 */
	int elapsedTicks;
	
	protected boolean recording = false;
	
	Handler handler;
	
	WaveformView waveformView;
	
	ProgressBar progressBar;
	
	TextView reminderView;
	TextView discView;
	
	ImageButton startButton;
	ImageButton cancelButton;
	ImageButton okButton;
	ImageButton playButton;
	
	private TextView titleView;
	MfApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the display awake for the whole time this screen is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_record_show_audio);
		app = MfApplication.getInstance();
		
		recordController = new AudioPlayer();
		recordController.setListener(listener);
		recorder = new VoiceRecorder();
		
		// Passed to the recorder in startRecording, so recorder messages are handled by
		// RecordShowAudioHandler on the main thread.
		handler = new Handler(new RecordShowAudioHandler(this));
		
		//has a valid auth_user
		if(!app.isLoggedIn()) {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			RecordShowAudioActivity.this.finish();
		}
		
		bindViews();
		bindListeners();
	}
	
	@Override
	protected void onDestroy() {
		//stop recording player
		if(recordController != null) {
			recordController.stopAndRelease();
		}
		
		//stop recorder and timer thread
		if(recording) {
			recording = false;
			recorder.stop();
		}
		if(handler != null) {
			// Passing null removes every pending callback and message, so nothing queued on this
			// handler runs after the activity is gone.
			handler.removeCallbacksAndMessages(null);
		}
		
		super.onDestroy();
	}
	
	//绑定和监听
	private void bindViews() {
		titleView = (TextView) findViewById(com.quaveto.goodmonight.R.id.tvTopTitle);
		titleView.setText("录制语音");
		
		waveformView = (WaveformView) findViewById(com.quaveto.goodmonight.R.id.waveform_view);
		progressBar = (ProgressBar) findViewById(com.quaveto.goodmonight.R.id.record_progress);
		reminderView = (TextView) findViewById(com.quaveto.goodmonight.R.id.tv_reminder);
		discView = (TextView) findViewById(com.quaveto.goodmonight.R.id.tv_record_disc);
		
		startButton = (ImageButton) findViewById(com.quaveto.goodmonight.R.id.btn_record_start);
		cancelButton = (ImageButton) findViewById(com.quaveto.goodmonight.R.id.btn_cancel);
		okButton = (ImageButton) findViewById(com.quaveto.goodmonight.R.id.btn_ok);
		playButton = (ImageButton) findViewById(com.quaveto.goodmonight.R.id.btn_record_play);
	}
	
	private void bindListeners() {
		startButton.setOnTouchListener(new RecordShowAudioTouchListener(this));

		okButton.setOnClickListener(new RecordShowAudioConfirmListener(this));

		cancelButton.setOnClickListener(new RecordShowAudioResetListener(this));

		playButton.setOnClickListener(new RecordShowAudioPlayToggleListener(this));

		findViewById(com.quaveto.goodmonight.R.id.ivTopLeftImg).setOnClickListener(new RecordShowAudioCloseListener(this));
	}
	
	/****************/
	/** 录音方法 */
	/****************/
	final void startRecording() {
		recorder.start2(context, handler);
		
		recording = true;
		// Starts at 1, so a take ended at once still counts one tick.
		elapsedTicks = 1;
		
		progressBar.setVisibility(View.VISIBLE);
		waveformView.setVisibility(View.VISIBLE);
		reminderView.setVisibility(View.GONE);
		
		//计时线程
		new Thread(new RecordShowAudioTimerRunnable(this)).start();
	}
	
	private void stopRecording() {
		recorder.stop();
		
		recording = false;
		waveformView.setVisibility(View.INVISIBLE);
		updateAmplitude(0);
	}
	
	final void finishRecording() {
		if (recording) {
			// With a fixed scale of 180000 / 1000, each tick is worth 180: 8 ticks give 1440 and
			// count as too short, while 9 ticks give 1620 and are kept.
			if (elapsedTicks * 180000 / 1000 < 1500) {
				// The delayed RecordShowAudioTooShortRunnable finishes this case after 1050 ms;
				// clearing the flag now makes later finish calls no-ops.
				recording = false;

				waveformView.setVisibility(View.INVISIBLE);
				updateAmplitude(0);

				// 录音过短，延时处理
				new Handler().postDelayed(new RecordShowAudioTooShortRunnable(this), 1050);
			} else {
				// A file smaller than 1 byte is reported with a long toast about microphone
				// permission, but the screen still moves to review with cancel, ok and play.
				stopRecording();

				// 判断文件是否存在，不存在是否有权限问题？？？
				if (AppUtils.getFileSize(new File(recorder.getFilePath())) < 1) {
					Toast.makeText(context, "录音异常或录音权限被禁止，请到手机系统设置中开启录音权限", Toast.LENGTH_LONG).show();
				}

				cancelButton.setVisibility(View.VISIBLE);
				okButton.setVisibility(View.VISIBLE);

				startButton.setVisibility(View.INVISIBLE);
				playButton.setVisibility(View.VISIBLE);
				discView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 语音振幅，自定义控件，圆圈会动哦~
	 * @param amplitude
	 */
	final void updateAmplitude(final float amplitude) {
		// View.post puts the waveform update on the UI thread, whichever thread supplies the
		// amplitude.
		waveformView.post(new RecordShowAudioVolumeRunnable(this, amplitude));
	}
	/**
	 * Initialised during construction, so it is non-null when onCreate hands it to the player.
	 */
	PlayerListener listener = new RecordShowAudioPlayerListener(this);
}
