/*
 * Records a goodnight for everyone (type 3) or for one user, with an optional picture card added
 * after recording. onCreate reads the type and target user from the intent and rejects logged-out
 * or muted users. It then binds views, wires each control to a helper listener that holds this
 * activity, and registers a broadcast receiver. startRecording and finishRecording share the
 * recording flag and elapsedTicks with a timer thread. A kept take reveals the add-card control.
 * The card comes back through onActivityResult with request code 1 and is stored in hasCard,
 * cardImagePath and cardText for the helpers to use.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.joooonho.SelectableRoundedImageView;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.AudioPlayer;
import com.quaveto.goodmonight.util.PlayerListener;
import com.quaveto.goodmonight.util.VoiceRecorder;
import com.quaveto.goodmonight.widget.waveview.WaveformView;

import java.io.File;

public class RecordWorldGoodnightActivity extends BaseActivity {

	VoiceRecorder recorder;
	AudioPlayer recordController;
	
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

	/**
	 * Divisor in the too-short check; at 1000 a take needs at least 50 ticks.
	 */
	int maxDuration = 1000;
	
	private TextView titleView;
	MfApplication app;

	private RecordWorldGoodnightReceiver receiver;
	private String apiBaseUrl;

	private AppPrefs userManager;
	
	int goodnightType;
	/**
	 * Both stay 0 when the intent carries no extras; the defaults 3 and 0 apply only when extras
	 * exist.
	 */
	int toUid;
	
	//卡片信息
	TextView addCardView;
	
	RelativeLayout cardPreviewLayout;
	private SelectableRoundedImageView cardPreviewImage;
	private ImageView deleteCardButton;
	
	/**
	 * Set true only by a successful card result in onActivityResult; the path and text start as
	 * empty strings.
	 */
	boolean hasCard = false;
	String cardImagePath="";
	String cardText="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.activity_record_worldgoodnight);
		app = MfApplication.getInstance();
		userManager = AppPrefs.getInstance(context);
		apiBaseUrl = userManager.getApiUrl();
		
		recordController = new AudioPlayer();
		recordController.setListener(listener);
		recorder = new VoiceRecorder();
		
		// Handed to the recorder in startRecording, so messages sent through it reach
		// RecordHandler on the main thread.
		handler = new Handler(new RecordHandler(this));
		
		//读取晚安类型和对象uid
		if (getIntent().getExtras() != null) {
			goodnightType = getIntent().getIntExtra("goodnight_type", 3);
			toUid = getIntent().getIntExtra("to_uid", 0);
		}

		//has a valid auth_user
		if(!app.isLoggedIn()) {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			RecordWorldGoodnightActivity.this.finish();
		}
		// A mute state of exactly 1 blocks sending with a long toast and closes the screen; any
		// other value lets the user record.
		int muteState = userManager.getMuteState();
		if (muteState == 1) {
			Toast.makeText(context, "抱歉，你目前还被关在小黑屋，暂时不能发晚安，如有疑义，请前往“设置->意见反馈”解释", Toast.LENGTH_LONG).show();
			finish();
		}
		
		bindViews();
		bindListeners();
		
		receiver = new RecordWorldGoodnightReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.MY_RECEIVER");
		this.registerReceiver(receiver, filter);
	}
	
	@Override
	protected void onDestroy() {
		// The null check covers a receiver that was never created, so unregister is only called on
		// one that was registered.
		if(receiver != null) unregisterReceiver(receiver);
		//stop recording player
		if(recordController != null) recordController.stopAndRelease();
		
		super.onDestroy();
	}

	private void bindViews() {
		ImageView leftImg = (ImageView) findViewById(com.quaveto.goodmonight.R.id.ivTopLeftImg);
		titleView = (TextView) findViewById(com.quaveto.goodmonight.R.id.tvTopTitle);
		
		waveformView = (WaveformView) findViewById(com.quaveto.goodmonight.R.id.waveform_view);
		progressBar = (ProgressBar) findViewById(com.quaveto.goodmonight.R.id.record_progress);
		reminderView = (TextView) findViewById(com.quaveto.goodmonight.R.id.tv_reminder);
		discView = (TextView) findViewById(com.quaveto.goodmonight.R.id.tv_record_disc);
		
		startButton = (ImageButton) findViewById(com.quaveto.goodmonight.R.id.btn_record_start);
		cancelButton = (ImageButton) findViewById(com.quaveto.goodmonight.R.id.btn_cancel);
		okButton = (ImageButton) findViewById(com.quaveto.goodmonight.R.id.btn_ok);
		playButton = (ImageButton) findViewById(com.quaveto.goodmonight.R.id.btn_record_play);
		
		
		//set Title
		if(goodnightType == 3){
			titleView.setText("向世界说晚安");
			reminderView.setText("向世界说晚安，用声音相互取暖");
		}else{
			titleView.setText("录制晚安");
			reminderView.setText("送出您的温暖，你的晚安");
		}
		
		//卡片信息
		addCardView = (TextView) findViewById(R.id.tv_add_card);
		// The card preview stays hidden until onActivityResult returns a card; then it replaces
		// the add-card text.
		cardPreviewLayout = (RelativeLayout) findViewById(R.id.layout_card_preview);
		cardPreviewImage = (SelectableRoundedImageView) findViewById(R.id.img_card_preview);
		deleteCardButton = (ImageView) findViewById(R.id.img_del_card_btn);
	}
	
	private void bindListeners() {
		startButton.setOnTouchListener(new RecordTouchListener(this));

		okButton.setOnClickListener(new SendRecordClickListener(this));

		cancelButton.setOnClickListener(new ResetRecordClickListener(this));

		playButton.setOnClickListener(new PlayToggleClickListener(this));

		findViewById(com.quaveto.goodmonight.R.id.ivTopLeftImg).setOnClickListener(new CloseRecordClickListener(this));

		//卡片设置
		addCardView.setOnClickListener(new AddCardClickListener(this));
		// The delete button and the preview image each get their own listener, so a card can be
		// removed or made again.
		deleteCardButton.setOnClickListener(new ClearCardClickListener(this));
		cardPreviewImage.setOnClickListener(new RecordWorldGoodnightCreateCardListener(this));
	}
	
	/****************/
	/** 录音方法 */
	/****************/
	final void startRecording() {
		// A too-short take is left running until its delayed stop; it ends here instead.
		recorder.stop();
		// Recorder events are delivered through RecordHandler.
		recorder.start2(context, handler);
		
		recording = true;
		// Reset to 1 for every take, so the timer thread always counts from the start.
		elapsedTicks = 1;
		
		progressBar.setVisibility(View.VISIBLE);
		
		waveformView.setVisibility(View.VISIBLE);
		
		reminderView.setVisibility(View.GONE);
		
		//计时线程
		new Thread(new RecordProgressTask(this)).start();
	}
	
	private void stopRecording() {
		recorder.stop();
		recording = false;
		waveformView.setVisibility(View.INVISIBLE);
		updateAmplitude(0);
	}
	
	final void finishRecording() {
		if(recording) {
			// Integer arithmetic: 49 * 30000 / 1000 = 1470 is under 1500 and counts as too short,
			// while 50 gives exactly 1500 and passes.
			if(elapsedTicks * 30000 / maxDuration < 1500) {
				// recorder.stop() is not called here; the runnable posted after 1050 ms takes
				// over, unless a new take has started by then.
				recording = false;
				
				waveformView.setVisibility(View.INVISIBLE);
				updateAmplitude(0);
				
				//录音过短，延时处理
				new Handler().postDelayed(new RecordTooShortTask(this), 1050);
			} else {
				// On a kept take the screen switches to review: cancel, ok and play appear, start
				// and the description hide, and adding a card becomes possible.
				stopRecording();
				
				//判断文件是否存在，不存在是否有权限问题？？？
				if (AppUtils.getFileSize(new File(recorder.getFilePath())) < 1) {
		            Toast.makeText(context, "录音异常或录音权限被禁止，请到手机系统设置中开启录音权限", Toast.LENGTH_LONG).show();
		        }
				
				cancelButton.setVisibility(View.VISIBLE);
				okButton.setVisibility(View.VISIBLE);
				
				startButton.setVisibility(View.INVISIBLE);
				playButton.setVisibility(View.VISIBLE);
				
				discView.setVisibility(View.INVISIBLE);
				// 录音完成，可以添加语音卡片
				addCardView.setVisibility(View.VISIBLE);
			}
		}
	}

	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////
	//AddCard
	/**
	 * 添加语音卡片
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//加入语音书卡片
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			hasCard = true;
			// Both extras are stored as returned, and the image path is decoded straight into the
			// preview.
			this.cardImagePath = data.getStringExtra("key_card_img");
			this.cardText = data.getStringExtra("key_card_text");
			
			//卡片排版
			cardPreviewImage.setImageBitmap(BitmapFactory.decodeFile(cardImagePath));
						
			// The add-card text is hidden once a card exists, so only the preview with its delete
			// button shows.
			addCardView.setVisibility(View.GONE);
			cardPreviewLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 语音振幅，自定义控件，圆圈会动哦~
	 * @param amplitude
	 */
	final void updateAmplitude(final float amplitude) {
		// The runnable is posted to the waveform view, so it runs on the UI thread even when the
		// amplitude comes from another thread.
		waveformView.post(new RecordWorldGoodnightVolumeRunnable(this, amplitude));
	}
	/**
	 * Set when the object is constructed, before onCreate passes it to the player.
	 */
	PlayerListener listener = new RecordWorldGoodnightPlayerListener(this);
}
