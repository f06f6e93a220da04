/*
 * Records a voice goodnight and sends it to another user or to everyone. onCreate sets up the
 * recorder, the player and a handler, then wires each button to a helper listener that holds this
 * activity. Those helpers drive startRecording, finishRecording and uploadAudio. The fields are
 * package-private so the helpers can read and change them. startRecording starts the recorder and
 * a timer thread that shares the recording flag and elapsedTicks with finishRecording.
 * finishRecording either drops a take that is too short or switches the screen to a review state
 * with cancel, ok and play buttons.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.AudioPlayer;
import com.quaveto.goodmonight.util.PlayerListener;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.util.VoiceRecorder;
import com.quaveto.goodmonight.widget.waveview.WaveformView;

import java.io.File;

public class RecordGoodnightActivity extends BaseActivity {

	VoiceRecorder recorder;
	AudioPlayer recordController;
	
	/**
	 * Set to 1 each time a take starts; finishRecording compares it against the too-short
	 * threshold.
	 */
	int elapsedTicks;
	
	/**
	 * True only between startRecording and the end of a take, so a repeated finishRecording call
	 * does nothing.
	 */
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

	/**
	 * Divisor in the too-short test; at 1000 the test becomes elapsedTicks * 30 < 1500.
	 */
	int maxDuration = 1000;
	
	private TextView titleView;
	MfApplication app;

	private RecordGoodnightFinishReceiver receiver;
	private String apiBaseUrl;

	private AppPrefs userManager;
	
	/**
	 * Stays 0 when the launching intent has no extras, because the defaults 3 and 0 below apply
	 * only when extras exist.
	 */
	int goodnightType;
	private int toUid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Keeps the screen on while this screen is showing, so the display does not sleep during a
		// long take.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_record_goodnight);
		app = MfApplication.getInstance();
		userManager = AppPrefs.getInstance(context);
		apiBaseUrl = userManager.getApiUrl();
		
		recordController = new AudioPlayer();
		recordController.setListener(listener);
		recorder = new VoiceRecorder();
		
		// The handler is created on the main thread and passed to the recorder in startRecording,
		// so messages sent through it are handled by RecordGoodnightHandler on that thread.
		handler = new Handler(new RecordGoodnightHandler(this));
		
		//读取晚安类型和对象uid
		if (getIntent().getExtras() != null) {
			goodnightType = getIntent().getIntExtra("goodnight_type", 3);
			toUid = getIntent().getIntExtra("to_uid", 0);
		}

		//has a valid auth_user
		if(!app.isLoggedIn()) {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			RecordGoodnightActivity.this.finish();
		}
		
		bindViews();
		bindListeners();
		
		// Listens for the custom action below until onDestroy unregisters it.
		receiver = new RecordGoodnightFinishReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.MY_RECEIVER");
		this.registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		
		//stop recording player
		if(recordController != null) {
			// Releases the playback player so a preview that is still playing stops with the
			// screen.
			recordController.stopAndRelease();
		}
		super.onDestroy();
	}

	private void bindViews() {
		ImageView leftImg = (ImageView) findViewById(com.quaveto.goodmonight.R.id.ivTopLeftImg);
		titleView = (TextView) findViewById(com.quaveto.goodmonight.R.id.tvTopTitle);
		titleView.setText("录制晚安");
		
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
		startButton.setOnTouchListener(new RecordGoodnightTouchListener(this));
		
		okButton.setOnClickListener(new RecordGoodnightSendListener(this));
		
		cancelButton.setOnClickListener(new RecordGoodnightResetListener(this));
		
		playButton.setOnClickListener(new RecordGoodnightPlayToggleListener(this));

		findViewById(com.quaveto.goodmonight.R.id.ivTopLeftImg).setOnClickListener(new RecordGoodnightCloseListener(this));
	}
	
	/****************/
	/** 录音方法 */
	/****************/
	final void startRecording() {
		// Recording starts before the flag is set and the counter is reset, so the timer thread
		// started below sees a fresh count of 1.
		recorder.start2(context, handler);
		
		recording = true;
		elapsedTicks = 1;
		
		progressBar.setVisibility(View.VISIBLE);
		
		waveformView.setVisibility(View.VISIBLE);
		
		reminderView.setVisibility(View.GONE);
		
		//计时线程
		new Thread(new RecordGoodnightTimerRunnable(this)).start();
	}
	
	private void stopRecording() {
		recorder.stop();
		recording = false;
		waveformView.setVisibility(View.INVISIBLE);
		// An amplitude of 0 resets the waveform view.
		updateAmplitude(0);
	}
	
	final void finishRecording() {
		if(recording) {
			// Integer test: 49 ticks gives 49 * 30000 / 1000 = 1470, which is too short, and 50
			// gives exactly 1500, which is kept.
			if(elapsedTicks * 30000 / maxDuration < 1500) {
				// Only the flag and the waveform are reset here; what follows is left to
				// RecordGoodnightTooShortRunnable, which runs 1050 ms later on this thread's
				// looper.
				recording = false;
				
				waveformView.setVisibility(View.INVISIBLE);
				updateAmplitude(0);
				
				//录音过短，延时处理
				new Handler().postDelayed(new RecordGoodnightTooShortRunnable(this), 1050);
			} else {
				// A file under 1 byte is treated as a failed take, most likely from a denied
				// microphone permission, and a long toast says so; the buttons still switch to the
				// review state.
				stopRecording();
				
				//判断文件是否存在，不存在是否有权限问题？？？
				if (AppUtils.getFileSize(new File(recorder.getFilePath())) < 1) {
		            Toast.makeText(context, "录音异常或录音权限被禁止，请到手机系统设置中开启录音权限", Toast.LENGTH_LONG).show();
		        }
				
				// Review state: cancel and ok appear, the play button replaces the start button,
				// and the description text is hidden.
				cancelButton.setVisibility(View.VISIBLE);
				okButton.setVisibility(View.VISIBLE);
				
				startButton.setVisibility(View.INVISIBLE);
				playButton.setVisibility(View.VISIBLE);
				
				discView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/** 发出晚安 */
	void uploadAudio(String audioPath) {
		// apiBaseUrl holds the API base from getApiUrl. The endpoint name is appended directly, so
		// the base must already end with its separator.
		String url = apiBaseUrl + "say_goodnight";

		// addFormParams fills in the shared fields from the context. The keys that follow are
		// content with an empty value, audio with the recorded file, and type and to_uid as
		// decimal strings.
		SystemParams params = new SystemParams();
		params.addFormParams(context);
		params.b("content", "");
		params.a("audio", new File(audioPath));
		params.b("type", goodnightType + "");
		params.b("to_uid", toUid + "");
		// The callback receives this activity and the audio path along with the response.
		new a_2().a(com.b.a.c.b.d.POST, url, params, new GoodnightPublishCallback(this, audioPath));
	}

	/**
	 * 语音振幅，自定义控件，圆圈会动哦~
	 * @param amplitude
	 */
	void updateAmplitude(final float amplitude) {
		// View.post queues the update on the UI thread, so callers on other threads, such as the
		// timer, can pass amplitudes.
		waveformView.post(new RecordGoodnightVolumeRunnable(this, amplitude));
	}
	/**
	 * Field initializers run before onCreate, so this listener is already set when onCreate passes
	 * it to the player.
	 */
	PlayerListener listener = new RecordGoodnightPlayerListener(this);
}
