/*
 * Chat screen for one conversation that adds voice clips, photos and earpiece playback to the text
 * chat of ChatBaseActivity. Recording runs from startRecord, which hands recorderHandler to the
 * recorder and starts the recordTimer thread, to stopRecord, which discards, rejects or uploads
 * the clip. Meanwhile setRecordLevel and updateRecordView drive the record popup. Camera and
 * gallery results come back through onActivityResult to onPickedImage, which checks the file
 * extension before uploadImage. createMessage adds a message locally without sending it, and
 * updateMessage later rewrites its content and sends it, while the package-private methods ending
 * in From let helper classes in the same package reach private steps.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.meetljcp.gn.AdManager;
import com.quaveto.goodmonight.AppConfig;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.BitmapUtils;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.util.OnlineConfig;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.util.UriPathUtils;
import com.quaveto.goodmonight.util.VoiceRecorder;
import com.quaveto.goodmonight.widget.ActionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * 聊天主窗口
 */
public class ChatActivity extends ChatBaseActivity {

    private ImageView addButton;
    private Button audioButton;
    private LinearLayout recordPopup;
    private TextView recordTipsText;


    private AudioManager audioManager;
    private boolean voiceMode = false;
    VoiceRecorder recorder;
    /**
     * Set true by startRecord and false by stopRecorder or when stopRecord finds the clip too
     * short.
     */
    boolean recording = false;
    /**
     * Reset by startRecord; while true, setRecordLevel leaves the popup icon alone and stopRecord
     * deletes the recorded file instead of uploading it.
     */
    boolean cancelRecord = false;
    Handler recorderHandler;
    TextView cutdownText;
    ImageView recordMic;
    /**
     * Read once in initPlayback from the earpiece switch; when true, onResume and onPause move
     * audio routing between earpiece and speaker.
     */
    boolean earMode = false;
	String imagePath;
	/**
	 * Camera output target or gallery pick; onSaveInstanceState keeps it because onPickedImage
	 * reads this field, not the result data, for camera shots.
	 */
	private Uri imageUri;
	File tempFile;
	/**
	 * Base API URL from userManager, prefixed to the audio upload path.
	 */
	String apiPrefix;
	/**
	 * Zeroed by startRecord; stopRecord treats 1 or less as too short, and updateRecordView
	 * switches to the countdown from 50 on.
	 */
	int recordSeconds;
	float recordLevel;
	float touchStartY;

	/**
	 * 设置录音音量强度显示图标
	 * 
	 * @param amplitude
	 */
	private void setRecordLevel(float amplitude) {
		// While a cancel is pending the icon stays as the cancel image set by
		// updateRecordView(-1).
		if (!cancelRecord) {
			// The float is cast to int before the division, so each 3000 of amplitude is one step:
			// 7500 gives 2 and record_animate_02, 0 to 5999 give record_animate_01, and 60000 or
			// more end on record_animate_13.
			switch ((int) amplitude / 3000) {
			case 0:
				recordMic.setImageResource(R.drawable.record_animate_01);
				break;
			case 1:
				recordMic.setImageResource(R.drawable.record_animate_01);
				break;
			case 2:
				recordMic.setImageResource(R.drawable.record_animate_02);
				break;
			case 3:
				recordMic.setImageResource(R.drawable.record_animate_03);
				break;
			case 4:
				recordMic.setImageResource(R.drawable.record_animate_04);
				break;
			case 5:
				recordMic.setImageResource(R.drawable.record_animate_05);
				break;
			case 6:
				recordMic.setImageResource(R.drawable.record_animate_06);
				break;
			case 7:
				recordMic.setImageResource(R.drawable.record_animate_07);
				break;
			case 8:
				recordMic.setImageResource(R.drawable.record_animate_07);
				break;
			case 9:
				recordMic.setImageResource(R.drawable.record_animate_08);
				break;
			case 10:
				recordMic.setImageResource(R.drawable.record_animate_08);
				break;
			case 11:
				recordMic.setImageResource(R.drawable.record_animate_09);
				break;
			case 12:
				recordMic.setImageResource(R.drawable.record_animate_09);
				break;
			case 13:
				recordMic.setImageResource(R.drawable.record_animate_10);
				break;
			case 14:
				recordMic.setImageResource(R.drawable.record_animate_10);
				break;
			case 15:
				recordMic.setImageResource(R.drawable.record_animate_11);
				break;
			case 16:
				recordMic.setImageResource(R.drawable.record_animate_11);
				break;
			case 17:
				recordMic.setImageResource(R.drawable.record_animate_12);
				break;
			case 18:
				recordMic.setImageResource(R.drawable.record_animate_12);
				break;
			case 19:
				recordMic.setImageResource(R.drawable.record_animate_12);
				break;
			case 20:
				recordMic.setImageResource(R.drawable.record_animate_13);
				break;
			default:
				recordMic.setImageResource(R.drawable.record_animate_13);
				break;
			}
		}
	}

	// 供同包中的回调类调用
	void setRecordLevelFrom(float amplitude) {
		setRecordLevel(amplitude);
	}

	// 供同包中的回调类调用
	void updateRecordViewFrom(int tips) {
		updateRecordView(tips);
	}

	/**
	 * Code 0 also resets the icon, visibility and tip text, so the next recording opens in the
	 * default look.
	 */
	private void updateRecordView(int tips) {
		switch (tips) {
		case -1: // 要取消发送；
			recordMic.setImageResource(R.drawable.record_cancel);
			recordMic.setVisibility(View.VISIBLE);
			cutdownText.setVisibility(View.GONE);
			recordTipsText.setText(R.string.record_up_to_del);
			break;
		case 0: // 隐藏录音弹窗
			recordPopup.setVisibility(View.GONE);
			recordMic.setImageResource(R.drawable.record_animate_01);
			recordMic.setVisibility(View.VISIBLE);
			cutdownText.setVisibility(View.GONE);
			recordTipsText.setText(R.string.record_move_to_del);
			break;
		case 1: // 默认显示状态
			// Counting against 60 seconds, the mic stays while more than 10 remain: at
			// recordSeconds 49, 11 > 10 keeps the mic; at 50 the countdown text replaces it.
			if (60 - recordSeconds > 10) {
				cutdownText.setVisibility(View.GONE);
				recordMic.setVisibility(View.VISIBLE);
			} else {
				cutdownText.setVisibility(View.VISIBLE);
				recordMic.setVisibility(View.GONE);
			}
			recordPopup.setVisibility(View.VISIBLE);
			recordTipsText.setText(R.string.record_move_to_del);
			break;
		case 2: // 时间超过限制，停止录制；
			recordMic.setImageResource(R.drawable.record_note);
			recordMic.setVisibility(View.VISIBLE);
			cutdownText.setVisibility(View.GONE);
			recordTipsText.setText(R.string.record_timeup);
			break;
		default:
			recordPopup.setVisibility(View.VISIBLE);
			break;
		}
	}


    private void initPlayback() {

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Only a switch value of 1 turns ear mode on; any other value leaves it off.
		if (userManager.getEarpieceModeSwitch() == 1) {
			earMode = true;
		} else {
			earMode = false;
		}

		// Registered here and unregistered in onDestroy, so playReceiver gets broadcasts with this
		// action only while the activity exists.
		IntentFilter filter = new IntentFilter();
		filter.addAction("playservice.action.playevent");
		registerReceiver(playReceiver,filter);
		// titleText comes from the base initViews, which runs inside super.onCreate before
		// onCreate here calls initPlayback.
		if (earMode) {
			Drawable earDrawable = this.getResources().getDrawable(R.drawable.ear_small);
			titleText.setCompoundDrawablesWithIntrinsicBounds(null,null,earDrawable,null);
		}
    }

	/**
	 * 切换输入模式
	 */
	final void toggleInputMode() {
		// The sendText label names the other mode: voice mode shows 文字, text mode shows 语音.
		if (voiceMode) {
			voiceMode = false;
			audioButton.setVisibility(View.GONE);
			inputEdit.setVisibility(View.VISIBLE);
			sendText.setText("语音");
			inputEdit.requestFocus();

			InputMethodManager imm = (InputMethodManager) inputEdit
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			// Focus is requested first so showSoftInput has a focused view for the keyboard.
			imm.showSoftInput(inputEdit, 0);

		} else {
			voiceMode = true;
			inputEdit.setVisibility(View.GONE);
			audioButton.setVisibility(View.VISIBLE);
			sendText.setText("文字");
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				// The keyboard is hidden because the edit box is gone in voice mode.
				imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			}
		}
	}


	/**
	 * 启动录音
	 */
	final void startRecord() {
		// recorderHandler is passed so the recorder has a handler made in onCreate; both must
		// exist before any recording starts.
		recorder.start2(context, recorderHandler);

		recording = true;
		cancelRecord = false;
		// Flags and the seconds counter are reset before the popup is shown and the timer starts,
		// so a new clip never inherits a cancel or a count from the last one.
		recordSeconds = 0;
		updateRecordView(1);
		// recordTimer is one TickRunnable shared by every recording; a new Thread runs it on each
		// start.
		new Thread(recordTimer).start();

	}


	private Runnable recordTimer = new TickRunnable(this);


    /**
     * 结束录音，准备发送
     */
	final void stopRecord() {
		// A clip of 1 second or less is not sent: recording is cleared and RecordTooShortTask runs
		// 1000 ms later on a Handler bound to the calling thread's looper.
		if (recordSeconds <= 1) {
			recording = false;
			new Handler().postDelayed(
					new RecordTooShortTask(this),
					1000);
		} else {
			stopRecorder();
			updateRecordView(0);
			// Cancelled clips are deleted; otherwise a file whose size is below 1 is taken as a
			// failed or blocked recording and only a toast is shown.
			if (cancelRecord) {
				recorder.deleteFile();
			} else {
				if (AppUtils.getFileSize(new File(
						recorder.getFilePath())) < 1) {
					Toast.makeText(
							context,
							"录音异常或录音权限被禁止，请到手机系统设置中开启录音权限",
							Toast.LENGTH_LONG).show();
				} else {
					uploadAudio();
				}

			}

		}
	}

    /**
     * 停止录音
     */
	final void stopRecorder() {
		recorder.stop();
		recording = false;
		// Level 0 resets the mic icon to record_animate_01 unless a cancel is pending.
		setRecordLevel(0f);
	}

	private com.b.a.c.a.d<String> uploadCallback = new VoiceUploadCallback(this);


	/**
	 * The URL is apiPrefix plus upload_chat_audio; the recorded file goes in the audio field
	 * beside the params from addSystemParams, and uploadCallback is passed with the POST request.
	 */
	private void uploadAudio() {
		String url = apiPrefix + "upload_chat_audio";
		SystemParams params = new SystemParams();
		File file = new File(recorder.getFilePath());
		params.addFile("audio", file);
		params.addSystemParams(context);
		a_2 http = new a_2();
		http.a(com.b.a.c.b.d.POST, url, params, uploadCallback);
	}

	private void uploadImage() {
		new ImageUploadTask(this).execute();
	}

	com.b.a.c.a.d<String> sendCallback = new ImageUploadCallback(this);


	/**
	 * 拍照
	 */
	final void openCamera() {
		// A camera shot needs mounted external storage because its output row is inserted into the
		// external images table of MediaStore.
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			// The insert of empty ContentValues yields a content Uri for the camera to write into;
			// it is kept in imageUri, which onPickedImage reads back for request code 1.
			imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 1);
		} else {
			Toast.makeText(getApplicationContext(), "内存卡不存在", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 打开相册
	 */
	final void openGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 2 marks a gallery pick, whose Uri returns in the result data.
		startActivityForResult(intent, 2);
	}


    @Override
    protected void initViews() {
        // Called from the base onCreate, so these views exist before the onCreate body here runs;
        // the super call comes first because sendText is found there.
        super.initViews();
        addButton = (ImageView) findViewById(R.id.img_add_btn);
        audioButton = (Button) findViewById(R.id.btn_audio);

        sendText.setText("语音");
        recordPopup = (LinearLayout) findViewById(R.id.layout_record_popup);
        recordMic = (ImageView) findViewById(R.id.img_record_mic);
        cutdownText = (TextView) findViewById(R.id.tv_cutdown);
        recordTipsText = (TextView) findViewById(R.id.tv_record_tips);

    }

    @Override
    protected void bindListeners() {
        // Also runs inside the base onCreate, before recorder and recorderHandler are created, so
        // the listeners get this activity rather than those objects.
        super.bindListeners();
        addButton.setOnClickListener(new AttachClickListener(this));
		sendText.setOnClickListener(new SendClickListener(this));
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		audioButton.setOnTouchListener(new ChatTouchListener(this));	
    }

    ActionListener recordListener = new ChatMenuListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.debug("返回了", resultCode + "");
		// Any result code other than RESULT_OK, such as a cancelled pick, is ignored without a
		// message.
		if (resultCode == RESULT_OK) {
			LogUtils.debug("返回，并进入了", resultCode + "");
			onPickedImage(requestCode, data);
		}

	}

	/**
	 * 处理用户选择的图片不管是拍照还是相册
	 * 
	 * @param requestCode
	 * @param data
	 */
	private void onPickedImage(int requestCode, Intent data) {
		// Only the gallery path reads the Uri from data; for the camera, and any other code, the
		// imageUri set in openCamera or restored from saved state is used.
		if (requestCode == 2) {
			if (data == null) {
				Toast.makeText(getApplicationContext(), "选择图片文件出错",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// 相册
			imageUri = data.getData();
			if (imageUri == null) {
				Toast.makeText(getApplicationContext(), "选择图片文件出错",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}

		// A path that cannot be resolved is null and is rejected below like a wrong extension;
		// matching is exact per case, so .png and .PNG pass but .Png or .webp do not.
		imagePath = UriPathUtils.getPath(context, imageUri);
		// 检查图片格式
		if (imagePath != null
				&& (imagePath.endsWith(".png") // 要选择的文件格式
				|| imagePath.endsWith(".PNG") || imagePath.endsWith(".jpg")
				|| imagePath.endsWith(".JPG") || imagePath.endsWith(".jpeg")
				|| imagePath.endsWith(".JPEG") || imagePath.endsWith(".gif")
				|| imagePath.endsWith(".GIF") || imagePath.endsWith(".bmp") || imagePath
					.endsWith(".BMP"))) {
			uploadImage();

		} else {
			Toast.makeText(getApplicationContext(), "选择图片文件不正确",
					Toast.LENGTH_SHORT).show();
		}

	}

    /**
	 * 将图片压缩并保存在指定目录
	 * 
	 * @param url
	 *            原图路径
	 * @param tempFile
	 *            压缩后的图标文件图
	 * @return 压缩后的文件，失败时为 null
	 */
	private File saveCompressedImage(String url, File tempFile) {
		Bitmap bmp = null;
		try {
			// The sampled bitmap is then reduced by compressToMaxKb with a limit of 100 and
			// written as PNG into tempFile.
			bmp = BitmapUtils.decodeSampled(url);
			bmp = BitmapUtils.compressToMaxKb(bmp, 100);
			FileOutputStream os = new FileOutputStream(tempFile);
			try {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
			} finally {
				os.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Only a failure to open, write or close tempFile yields null. Other exceptions propagate.
			tempFile = null;
		} finally {
			// The bitmap is recycled whether or not the write succeeded, and System.gc is called
			// after every attempt.
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
			System.gc();
		}
		return tempFile;
	}

	// 供同包中的回调类调用
	File saveCompressedImageFrom(String url, File tempFile) {
		return saveCompressedImage(url, tempFile);
	}

    /**
     * Finds the shown message by its send time in seconds, so the first entry from the same second
     * is the one replaced; with no match nothing is stored or sent. Otherwise the new payload
     * becomes the content, the row keyed by getType, which createMessage set to the saved database
     * id, is updated, and the payload is sent to recvId with that id.
     */
    private void updateMessage(ChatMessage message, ChatPayload msg) {
        int index = -1;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getTime() == message.getTime()) {
                index = i;
                break;
            }
        }
		if (index != -1) {
			message.setContent(msg.toJson());
			messageStore.updateMessage(message, message.getType(), "", "");
			channelStore.sendChatMessage(msg.toJson(), recvId,
					message.getType(), 1);
			// The list entry is replaced and the adapter refreshed so the view shows the new
			// content and scrolls to the end.
			messages.set(index, message);
			chatAdapter.notifyDataSetChanged();
			chatList.setSelection(chatAdapter.getCount() - 1);
		}

    }

	// 供同包中的回调类调用
	void updateMessageFrom(ChatMessage message, ChatPayload msg) {
		updateMessage(message, msg);
	}

	/**
	 * Same bookkeeping as the base sendMessage, but nothing is sent through channelStore and the
	 * input is not cleared; updateMessage sends later.
	 */
	final ChatMessage createMessage(ChatPayload msg) {
		long time = new Date().getTime() / 1000;
		boolean needShowTime = false;
		// A time header shows when more than 180 s passed since the last one: with lastTimeStamp
		// 1000, a message at 1200 shows time and moves lastTimeStamp to 1200, and one at 1300 does
		// not.
		if (time - lastTimeStamp > 180) { // 大于三分钟显示时间
			needShowTime = true;
			lastTimeStamp = time;
		}
		ChatMessage message = new ChatMessage();
		message.setShowTime(needShowTime);
		message.setTime(time);
		message.setMsgId(this.recvId);
		message.setStatus(1);
		message.setContent(msg.toJson());
		message.setUid(this.selfId);
		// The database id from saveMessage is written into the payload and the message type field,
		// which updateMessage later uses as the message's id.
		int syncId = messageStore.saveMessage(message, "", "");
		msg.setDbId(syncId);
		message.setType(syncId);
		chatAdapter.addItem(message);
		chatList.setSelection(chatAdapter.getCount() - 1);
		return message;
	}

	private void initAds() {
		// Ads start only when the online config value chat_ad_state is 1; it defaults to 0 when
		// absent.
		if (OnlineConfig.getInstance(context).getInt("chat_ad_state", 0) == 1) {
			AdManager.getInstance().init(context, AppConfig.shareKey, AppConfig.shareSecret);
			AdManager.getInstance().setMode(context, 2);
			AdManager.getInstance().showAd(context, AdManager.AD_TYPE);
		}
	}

	BroadcastReceiver playReceiver = new PlayEventReceiver(this);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept so a camera shot still finds its output Uri if the activity is recreated while the
        // camera is open.
        outState.putParcelable("photo_uri", imageUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate first runs the base checks, initViews, bindListeners and history loading,
        // and may finish the activity; the steps below still run after it.
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("photo_uri");
        }
		apiPrefix = userManager.getApiUrl();
		recorder = new VoiceRecorder();
		// The handler is created on this thread's looper, so its callback runs on the UI thread.
		recorderHandler = new Handler(new ChatActivityCallback(this));
		initPlayback();
		initAds();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
		// Pairs with registerReceiver in initPlayback.
		unregisterReceiver(playReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
		// Leaving the screen restores the speaker and normal audio mode so earpiece routing does
		// not outlive it.
		if (earMode) {
			audioManager.setSpeakerphoneOn(true);
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
    }

    @Override
    protected void onResume() {
        super.onResume();
		// Returning in ear mode sends sound to the earpiece, makes the volume keys control the
		// voice-call stream and sets communication mode.
		if (earMode) {
			audioManager.setSpeakerphoneOn(false);
			setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		}
    }
}
