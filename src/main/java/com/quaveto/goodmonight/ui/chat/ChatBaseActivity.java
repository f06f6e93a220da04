/*
 * Base screen for one chat conversation: onCreate checks login and the recv_id, name and avatar
 * extras, then loads recent history, builds views and listeners, marks pending messages read and
 * binds the list adapter, in that order. Subclasses extend initViews and bindListeners, which run
 * inside this onCreate before the subclass's own onCreate body continues. The static activeRecvId,
 * activeHandler and isResumed publish which conversation is open, its handler and whether it is in
 * the foreground. sendMessage stores a payload locally, sends it through channelStore and appends
 * it to the list, with sendTextMessage as the path for typed text.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.KeyboardVisibilityDetector;
import com.quaveto.goodmonight.util.PlayerController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 聊天窗口基类
 */
public class ChatBaseActivity extends BaseActivity {

	/**
	 * Set to the partner id in onCreate; onDestroy here clears activeHandler but leaves this
	 * value.
	 */
	public static int activeRecvId = 0;

	public static boolean isResumed = false; // Activity 是否处于 resume 状态
	public static Handler activeHandler = null; // 当前聊天 Activity 的 Handler


	protected TextView titleText;
    protected LinearLayout pageLayout;
    protected PullToRefreshListView refreshList;
    protected ListView chatList;
    protected EditText inputEdit;
    protected TextView sendText;
    protected RelativeLayout mediaPreviewLayout;
    protected ImageView mediaPreviewImage;
    protected TextView mediaSummaryText;
    protected TextView mediaCancelButton;
    protected MfApplication app;
    protected AppPrefs userManager;
    protected String imageBaseUrl;
    protected ChatManager channelStore;
    protected ChatMessageStore messageStore;
    protected ChatUserDao unreadStore;
    protected ChatListAdapter chatAdapter;
	protected PlayerController voicePlayer;

	protected ArrayList<ChatMessage> messages; // 聊天的内容列表
	protected List<ProgressBar> progressBars;
	protected Map<String, Long> pendingTimes;
	protected int recvId;
	protected String recvName;
	protected String recvAvatar;
	protected int selfId;
	/**
	 * Smallest message id loaded so far, read from getType; starts at Integer.MAX_VALUE so any
	 * loaded id replaces it.
	 */
	protected Integer earliestId = Integer.MAX_VALUE;
	/**
	 * Time in seconds of the last message that showed a time header; 0 means none yet, and
	 * loadRecentMessages and sendMessage both read and move it.
	 */
	protected long lastTimeStamp = 0;
	protected boolean autoScroll = true;

	protected ChannelShareMessage simpleChannel;


    protected Handler uiHandler = new ChatBaseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity);		
		app = MfApplication.getInstance();
		userManager = AppPrefs.getInstance(app);
		channelStore = ChatManager.getInstance();
		imageBaseUrl = userManager.getImageUrl();

		// Both failure paths finish without building views or voicePlayer, which is why onPause
		// and onDestroy check for null.
		if (!app.isLoggedIn()) {
			Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Intent intent = getIntent();
			if (intent == null
					|| !intent.hasExtra("recv_id")
					|| !intent.hasExtra("name")
					|| !intent.hasExtra("avatar")) {
				Toast.makeText(context, "出错了", Toast.LENGTH_SHORT).show();
				finish();
			} else {				
				recvId = getIntent().getExtras().getInt("recv_id");
				recvName = getIntent().getExtras().getString("name");
				recvAvatar = getIntent().getExtras().getString("avatar");
				activeRecvId = recvId;
				simpleChannel = (ChannelShareMessage) intent
						.getSerializableExtra("simple_channel_show");
				activeHandler = uiHandler;
				// app.userId must be a decimal integer string, or parseInt throws
				// NumberFormatException here.
				selfId = Integer.parseInt(app.userId);
				messageStore = new ChatMessageStore(this,selfId);
				unreadStore = new ChatUserDao(this,selfId);


				// messages must be loaded before initAdapter, which wraps this same list.
				messages = loadRecentMessages();
				voicePlayer = new PlayerController(context,
						userManager.getChatVoiceUrl());
				initViews();
				bindListeners();
				deleteAllMessages();
				initAdapter();
			}

		}

	}


    @Override
	protected void onDestroy() {
    	// Cleared before teardown so the static field no longer points at this closing screen's
    	// handler.
    	activeHandler = null;
		if (voicePlayer != null) {
			voicePlayer.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Cleared before super.onPause and set before super.onResume, so it is false whenever the
		// activity is not in the foreground.
		isResumed = false;
		if (voicePlayer != null) {
			voicePlayer.stop();
		}
		if (inputEdit != null && inputEdit.hasFocus()) {
			inputEdit.clearFocus();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		isResumed = true;
		super.onResume();
	}
    /**
     * 发送消息
     * @param msg
     */
	protected void sendMessage(ChatPayload msg) {
    	inputEdit.setText(""); // 清空文本框的内容
		mediaPreviewLayout.setVisibility(View.GONE);
		// Sending drops the reply target, so the next text goes out as a plain type 1 message.
		if (simpleChannel != null) {
			simpleChannel = null;
		}
		autoScroll = true;
		long time = new Date().getTime() / 1000;
		boolean needShowTime = false;
		// Same 180 s header rule as createMessage in ChatActivity.
		if ((time - lastTimeStamp) > 180) { // 大于三分钟显示时间
			needShowTime = true;
			lastTimeStamp = time;
		}
		ChatMessage message = new ChatMessage();
		message.setShowTime(needShowTime);
		message.setTime(time);
		message.setMsgId(recvId);
		message.setStatus(1);
		message.setContent(msg.toJson());
		message.setUid(selfId);
		// saveMessage returns the database id, which goes into the payload, the message type field
		// and the sendChatMessage call.
		int syncId = messageStore.saveMessage(message, "", "");
		msg.setDbId(syncId);
		message.setType(syncId);
		channelStore.sendChatMessage(msg.toJson(), recvId, syncId, 1);
		chatAdapter.addItem(message);
		chatList.setSelection(chatList.getCount() - 1);
    }

    /**
     * Returns true only when the view is an EditText and the touch lies outside its window
     * rectangle; null or other views give false. The checks are strict, so edges count as outside:
     * with the box at left 0, top 1500, width 1080, height 120, y 1400 is outside and y 1560 is
     * inside.
     */
    protected boolean isOutsideInput(View view, MotionEvent event) {
		if (view != null && (view instanceof EditText)) {
			int location[] = { 0, 0 };
			view.getLocationInWindow(location);
			int left = location[0], top = location[1],
					bottom = top + view.getHeight(), right = left
							+ view.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

    protected void initViews() {
		pageLayout = (LinearLayout) findViewById(R.id.layout_page);
		titleText = (TextView) findViewById(R.id.tvTopTitle);
		titleText.setText(recvName);
		
		Button detailBtn = (Button) findViewById(R.id.btnTopRightBtn);
		detailBtn.setText("资料");
		detailBtn.setOnClickListener(new OpenProfileListener(this));

		refreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_chat_list);
		refreshList.getLoadingLayoutProxy(true, false).setPullLabel("查看历史消息");
		refreshList.getLoadingLayoutProxy(true, false).setRefreshingLabel("...");
		refreshList.getLoadingLayoutProxy(true, false).setReleaseLabel("查看历史消息");
		refreshList.setOnRefreshListener(new LoadMoreListener(this));
		chatList = refreshList.getRefreshableView();
		registerForContextMenu(chatList);

		inputEdit = (EditText) findViewById(R.id.etInput);

		sendText = (TextView) findViewById(R.id.tvSend);

		mediaPreviewLayout = (RelativeLayout) findViewById(R.id.layout_media_preview);
		mediaPreviewImage = (ImageView) findViewById(R.id.img_media_preview);
		mediaSummaryText = (TextView) findViewById(R.id.tv_media_summary);
		mediaCancelButton = (TextView) findViewById(R.id.tv_media_cancel_btn);

		if (simpleChannel != null) {
			String summary = simpleChannel.content;
			// Audio shares get a prefix; the image preview appears only when an image path is
			// present, loaded from imageBaseUrl plus that path.
			if (simpleChannel.type == Channel.TYPE_AUDIO) { // 语音，加前缀
				summary = "[语音] " + simpleChannel.content;
			}
			mediaSummaryText.setText(summary);
			if (!TextUtils.isEmpty(simpleChannel.img)) {
				ImageLoader.getInstance().displayImage(imageBaseUrl + simpleChannel.img, mediaPreviewImage);
				mediaPreviewImage.setVisibility(View.VISIBLE);
			} else {
				mediaPreviewImage.setVisibility(View.GONE);
			}

			mediaPreviewLayout.setVisibility(View.VISIBLE);
		}
	}

    /**
	 * 绑定事件
	 */
	protected void bindListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new CloseClickListener(this));
		inputEdit.setOnFocusChangeListener(new InputFocusListener(this));
		inputEdit.setOnKeyListener(new BackKeyListener(this));
		new KeyboardVisibilityDetector(findViewById(R.id.layout_page))
				.addListener(new InputListener(this));
		chatList.setOnItemLongClickListener(new HistoryLongClickListener(this));
		mediaPreviewLayout.setOnClickListener(new DismissClickListener(this));
	}

    /**
	 * 发送文本消息
	 */
	protected void sendTextMessage() {
		// Trimmed input that is empty sends nothing; a mute state of 1 shows a notice instead of
		// sending.
		String content = inputEdit.getText().toString().trim();
		if (!"".equals(content)) { // 如果文本内容不为空;
			if (userManager.getMuteState() == 1) {
				Toast.makeText(context, "抱歉，你目前还被关在小黑屋，暂时不能发言，如有疑义，请前往“设置->意见反馈”解释", Toast.LENGTH_LONG).show();
			} else {
				ChatPayload msg = new ChatPayload();
				// With a share pending the text goes out with the channel attached.
				if (simpleChannel != null) {
					msg.setChannel(simpleChannel);
					msg.setType(6); // 回复
				} else {
					msg.setType(1);// 文本信息
				}
				msg.setText(content);
				sendMessage(msg);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// A press outside the focused edit box switches the list to normal transcript mode,
			// where it follows new items only when already at the bottom; the event is still
			// dispatched as usual.
			if (isOutsideInput(v, ev)) {
				chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
			}
			return super.dispatchTouchEvent(ev);
		}
		// 必不可少，否则所有的组件都不会有TouchEvent了
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	/**
	 * 将当前会话的未读消息标记为已读
	 */
	protected void deleteAllMessages() {
		// For each pending message the stored content is rebuilt into a payload, given type 1000
		// and state 4, and sent to recvId with the stored id from getType; then the local read
		// state, unread records and app-wide chat unread info are cleared.
		int recvId = this.recvId;
		List<ChatMessage> ids = messageStore.getPendingMessages(recvId);
		for (ChatMessage id : ids) {
			ChatPayload msg = new ChatPayload(id.getContent());
			msg.setType(1000);
			msg.setState(4);
			channelStore.sendChatMessage(msg.toJson(), recvId, id.getType(), 1);
		}
		messageStore.markAsRead(recvId);
		unreadStore.clearUnread(recvId);
		userManager.clearChatUnreadInfo();
	}

	protected void initAdapter() {
		chatAdapter = new ChatListAdapter(context, messages, selfId, recvId, recvAvatar, voicePlayer);
        chatList.setAdapter(chatAdapter);
        // Selecting the last row shows the newest message on open.
        chatList.setSelection(chatAdapter.getCount() - 1);
	}


	protected ArrayList<ChatMessage> loadRecentMessages() {
		 // Requests history for recvId with earliestId as the bound and a count of 10.
		 List<ChatMessage> thumbs = messageStore.getHistory(
		 		recvId, earliestId, 10);
		 long lastTime = 0;
		 for (int i = 0; i < thumbs.size(); i++) { // 针对时间是否显示优化
		 	// Keeps earliestId as the smallest id seen: ids 41 to 50 leave 41.
		 	if (earliestId > thumbs.get(i).getType()) { // 记录下最早的消息;
		 		earliestId = thumbs.get(i).getType();
		 	}
		 	long thisTime = thumbs.get(i).getTime(); // 消息时间戳
			 // lastTime starts at 0, so the first message shows its time; times 1000, 1100, 1300
			 // show headers on 1000 and 1300 only.
			 if (thisTime - lastTime > 180) {
				 thumbs.get(i).setShowTime(true);
				 lastTime = thisTime;
			 }
			 // Runs while lastTimeStamp is still 0, normally only on the first pass: it marks the
			 // last loaded message to show its time and sets lastTimeStamp to the first message's
			 // time. An empty result skips the loop entirely.
			 if (lastTimeStamp == 0) {
				 thumbs.get(thumbs.size() - 1).setShowTime(true);
				 lastTimeStamp = thisTime;
			 }

		 }
		 return (ArrayList<ChatMessage>) thumbs;
	}
}
