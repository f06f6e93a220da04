/*
 * Shows a user's profile: a header with avatar, counts, intro, next alarm time and action buttons
 * above a pull-to-refresh list of that user's channel shows. onCreate reads the uid extra, then
 * requests the user info and the first page of shows, each with its own callback object. Playback
 * goes through a PlayerController that is shared with the list adapter. An optional earpiece mode
 * routes audio to the call stream while the screen is resumed and restores speaker output on
 * pause. bindUserInfo, showAlarmTime, refreshChannelShows, showConfirmDialog and reportOrBlock are
 * not invoked inside this class; they are package-visible for the listener and callback classes it
 * creates.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.AlertDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelShowAdapter;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.models.UserInfo;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.PlayerController;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.widget.MenuActionListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户个人信息页面
 */
public class ProfileActivity extends BaseActivity  {

	/*包含的Views*/
	PullToRefreshListView refreshListView;
	ListView listView;
	private TextView titleView;
	private Button moreButton;
	private ImageView avatarView;
	private TextView publishCountView;
	private TextView channelCountView;
	private TextView introView;
	private ImageView messageButton;
	private TextView alarmTimeView;
	private Button sayGoodnightButton;
	
	/*当前view所有的model和cache*/
	List<Alarm> alarms;
	MfApplication app;
	ChannelShowAdapter channelShowAdapter;
	String imageBaseUrl;
	PlayerController mediaPlayer;
	AppPrefs userManager;
	UserInfo userInfo;
	int userId;
	/**
	 * offset is sent with every show request and starts empty for the first page.
	 */
	String offset = "";
	
	//音频输出控制
	private AudioManager audioManager;
	/**
	 * earpieceMode is set once in initAudio from the stored switch and is read by initViews,
	 * onPause and onResume.
	 */
	boolean earpieceMode = false;
	
	MenuActionListener menuListener = new ReportMenuListener(this);
	BroadcastReceiver playEventReceiver = new ProfilePlayEventReceiver(this);
	private String apiPrefix;

	//Activity的生命周期
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		app = MfApplication.getInstance();
		userManager = AppPrefs.getInstance(app);
		imageBaseUrl = userManager.getImageUrl();
		apiPrefix = userManager.getApiUrl();
		// The player is created before loadChannelShows because each new adapter is given this
		// same instance.
		mediaPlayer = new PlayerController(context, userManager.getVoiceUrl());
		// initAudio must run before initViews, because initViews reads earpieceMode to decide
		// whether the title gets the ear icon.
		initAudio();
		initViews();
		if(getIntent().getExtras() != null) {
			// getInt returns 0 if extras exist but contain no uid.
			userId = getIntent().getExtras().getInt("uid");
			loadUserInfo();
			bindClickListeners();
			loadChannelShows(false);
		} else {
			Toast.makeText(this, "出错了,请重试", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		// release frees the player when the screen is destroyed; onPause only stops it.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		
		super.onDestroy();
		unregisterReceiver(playEventReceiver);
	}
	
	@Override
	protected void onPause() {
		// Playback stops whenever the screen leaves the foreground. In earpiece mode, speakerphone
		// and normal mode are restored so the call routing does not outlast this screen.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		
		super.onPause();
		if(earpieceMode){
			audioManager.setSpeakerphoneOn(true);
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Undoes onPause's restore: the speaker is turned off, the volume keys act on the
		// voice-call stream, and the audio mode becomes communication.
		if(earpieceMode){
			audioManager.setSpeakerphoneOn(false);
			setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		}		
	}
	
	/**
	 * 绑定页面view上的点击监听
	 */
	private void bindClickListeners() {
		
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new ProfileCloseClickListener(this));
		channelCountView.setOnClickListener(new ProfileUserBookClickListener(this));
		findViewById(R.id.tv_channels_label).setOnClickListener(new ProfileUserBookRepeatClickListener(this));
		messageButton.setOnClickListener(new OpenChatClickListener(this));
		sayGoodnightButton.setOnClickListener(new SendWorldGoodnightClickListener(this));
		avatarView.setOnClickListener(new ProfileAvatarClickListener(this));
		moreButton.setOnClickListener(new ProfileMoreClickListener(this));
	}
	
	void bindUserInfo() {
		titleView.setText(userInfo.nickname);
		ImageLoader.getInstance().displayImage(imageBaseUrl + userInfo.bigAvatar,
				avatarView, AppUtils.buildImageOptions());
		publishCountView.setText(userInfo.publishs + "");
		channelCountView.setText(userInfo.channels + "");
		introView.setText(userInfo.intro);
		// The message button appears only when the shown uid differs from the logged-in
		// app.userId, so users cannot message themselves.
		if (!userInfo.uid.equals(app.userId)) {
			messageButton.setVisibility(View.VISIBLE);
		} else {
			messageButton.setVisibility(View.GONE);
		}
	}
	
	void showAlarmTime() {
		String nextAlarmTime = AppUtils.getNextAlarmTime(alarms);
		// A blank next alarm shows the placeholder "--:--" and hides the say-goodnight button.
		// INVISIBLE keeps its layout space.
		if (AppUtils.isBlank(nextAlarmTime)) {
			alarmTimeView.setText("--:--");
			sayGoodnightButton.setVisibility(View.INVISIBLE);
		} else {
			alarmTimeView.setText(nextAlarmTime);
			sayGoodnightButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 拉取用户信息
	 */
	private void loadUserInfo() {
		String url = apiPrefix + "get_user_info";
		SystemParams params = new SystemParams();
		params.a("user_id", userId + "");
		params.addQuerySystemParams(context);
		a_2 fh = new a_2();
		fh.a(com.b.a.c.b.d.GET, url, params, new ProfileInfoCallback(this));
	}
	
	/**
	 * 拉取用户发布的频道秀列表
	 * @param showProgress
	 */
	void loadChannelShows(boolean showProgress) {
		// Each call replaces the adapter with a new empty list, so earlier items are dropped
		// before the request. The stored offset is still sent as it stands.
		ArrayList<ChannelShow> list = new ArrayList<ChannelShow>();
		channelShowAdapter = new ChannelShowAdapter(this,
				list, mediaPlayer, true);
		listView.setAdapter(channelShowAdapter);
		String url = apiPrefix + "user_channel_shows";
		SystemParams params = new SystemParams();
		params.a("user_id", userId + "");
		params.a("offset", offset);
		params.addQuerySystemParams(context);
		a_2 fh = new a_2();
		fh.a(com.b.a.c.b.d.GET, url, params, new ProfileShowLoadCallback(this, showProgress));
	}
	
	final void refreshChannelShows() {
		// Unlike loadChannelShows, this keeps the current adapter and sends the stored offset with
		// ChannelShowMoreCallback to fetch further items.
		String url = apiPrefix + "user_channel_shows";
		SystemParams params = new SystemParams();
		params.a("user_id", userId + "");
		params.a("offset", offset);
		params.addQuerySystemParams(context);
		a_2 fh = new a_2();
		fh.a(com.b.a.c.b.d.GET, url, params, new ChannelShowMoreCallback(this));
	}
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tvTopTitle);
		if (earpieceMode) {
			Drawable drawable = getResources().getDrawable(R.drawable.ear_small);
			titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		}
		
		moreButton = (Button) findViewById(R.id.btnTopRightBtn);
		moreButton.setText("更多");
		
		//初始化频道列表
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// getLoadingLayoutProxy(false, true) addresses only the end (pull-up) loading layout, so
		// these labels describe loading more items.
		refreshListView.getLoadingLayoutProxy(false, true).setPullLabel("查看更多");
		refreshListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("疯狂加载中...");
		refreshListView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
		refreshListView.setOnRefreshListener(new ProfileRefreshListener(this));
		listView = refreshListView.getRefreshableView();
		registerForContextMenu(listView);

		// The header is inflated without a parent, so its views are found through headerView
		// rather than the activity. It is added as a non-selectable list header.
		LinearLayout headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_profile_header, null);
		avatarView = (ImageView) headerView.findViewById(R.id.img_avatar);
		publishCountView = (TextView) headerView.findViewById(R.id.tv_publishs);
		channelCountView = (TextView) headerView.findViewById(R.id.tv_channels);
		introView = (TextView) headerView.findViewById(R.id.tv_intro);
		messageButton = (ImageView) headerView.findViewById(R.id.img_msg_btn);
		alarmTimeView = (TextView) headerView.findViewById(R.id.tv_alarm_time);
		sayGoodnightButton = (Button) headerView.findViewById(R.id.btn_say_goodnight);
		listView.addHeaderView(headerView, null, false);
	}
	
	/**
	 * 拉黑或举报前的确认对话框
	 */
	void showConfirmDialog(int type) {
		
		// Type 3 is a block only; any other type warns that reporting also blocks. The same type
		// is handed to ProfileActionConfirmListener.
		String message = type == 3 ? "拉黑后将不会收到对方发来的消息和晚安，可在“设置->黑名单”中解除。确定让ta滚粗？" : "举报后将同时拉黑，将不会收到对方发来的消息和晚安，可在“设置->黑名单”中解除。确定让ta滚粗？"; 
		
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(
				R.string.confirm, new ProfileActionConfirmListener(this, type)).setNegativeButton(R.string.forget_it, null).show();
	}

	private void initAudio() {
		//音量控制,初始化定义
		audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
		// Only a stored switch value of 1 enables earpiece mode; any other value disables it.
		if (userManager.getEarpieceModeSwitch() == 1) {
			earpieceMode = true;
		} else {
			earpieceMode = false;
		}
		
		IntentFilter intentFilter = new IntentFilter();
		// Registered here and unregistered in onDestroy, so initAudio must run at most once per
		// instance.
		intentFilter.addAction("playservice.action.playevent");
		registerReceiver(playEventReceiver, intentFilter);
	}
	
	final void reportOrBlock(int type) {
		String apiName = "";
		String reason = "";
		// Types 0–2 choose a report reason. Type 3 leaves the reason empty because it blocks
		// instead. Any other value reports with an empty reason.
		switch (type) {
		case 0:
			reason = "广告、色情内容";
			break;
		case 1:
			reason = "骚扰谩骂诽谤";
			break;
		case 2:
			reason = "大坏蛋";
			break;
		default:
			break;
		}
		
		SystemParams params = new SystemParams();
		// Blocking calls black_user with black_uid. Reporting calls report with type 1, target_id
		// and data; for example, type 2 sends data {"reason":"大坏蛋"}.
		if (type == 3) {
			apiName = apiPrefix + "black_user";
			params.a("black_uid", userId + "");
		} else {
			apiName = apiPrefix + "report";
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("reason", reason);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			params.a("type", "1");
			params.a("target_id", userId + "");
			params.a("data", jsonObject.toString());
		}
		
		params.addQuerySystemParams(context);

		a_2 fh = new a_2();
		fh.a(com.b.a.c.b.d.GET, apiName, params, new ReportCallback(this));
	}
}
