package com.quaveto.goodmonight.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.chat.ChatMessageStore;
import com.quaveto.goodmonight.ui.chat.ChatUser;
import com.quaveto.goodmonight.ui.chat.ChatUserAdapter;
import com.quaveto.goodmonight.ui.chat.ChatUserDao;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.NotificationHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 私聊列表
 */
public class FragmentMessage extends Fragment {
	private static final String TAG = FragmentMessage.class.getSimpleName();
	/**
	 * This handler is static so other code can post refreshes. Each new view creation overwrites
	 * it with the handler of the newest instance.
	 */
	public static Handler messageHandler = null;
	private ListView chatList;
	ChatUserDao chatLogStore;
	ChatMessageStore unreadCounter;
	AppPrefs sessionManager;
	private List<ChatUser> chatLogs;
	private ChatUserAdapter chatAdapter;
	private LinearLayout emptyLayout;
	private LinearLayout noticeLayout;
	private Button topRightButton;
	private TextView unreadText;
	private Handler refreshHandler = new MessageHandler(this);

	/**
	 * The first call creates the adapter. Later calls refill that same adapter in place.
	 */
	final void refreshChatList() {

		if (chatAdapter != null) {
			chatAdapter.clearItems();
			chatAdapter.addItems(chatLogStore.getChatUsers());
			chatAdapter.notifyDataSetChanged();
		} else {
			chatLogs = chatLogStore.getChatUsers();
			chatAdapter = new ChatUserAdapter(getActivity(), chatLogs);
			chatList.setAdapter(chatAdapter);
		}

		// When the list is empty, only the empty layout is made visible, and the visibility of
		// chatList is left as it was.
		if (chatAdapter.isEmpty()) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			chatList.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}

	}

	final void refreshUnreadCount() {
		// An unread count of zero blanks the text rather than showing 0.
		int unreadCount = unreadCounter.countUnread(100);
		if(unreadCount>0){
			unreadText.setText(unreadCount + "");
		} else {
			unreadText.setText("");
		}
	}

	private void bindListeners() {
		noticeLayout.setOnClickListener(new NoticeClickListener(this));
		chatList.setOnItemClickListener(new ChatItemClickListener(this));
		chatList.setOnItemLongClickListener(new ConversationLongClickListener(this));
		topRightButton.setOnClickListener(new SearchToChatClickListener(this));
	}

	private void initViews(View root) {
		((TextView) root.findViewById(R.id.tvTopTitle)).setText("消息");

		topRightButton = (Button) root.findViewById(R.id.btnTopRightBtn);
		topRightButton.setText("");
		topRightButton.setPadding(0, 0, 15, 0);
		topRightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
				.getDrawable(R.drawable.top_search), null);

		chatList = (ListView) root.findViewById(R.id.chatLogList);
		emptyLayout = (LinearLayout) root.findViewById(R.id.layout_empty_msg);

		LinearLayout chatHeaderLayout = (LinearLayout) getActivity()
				.getLayoutInflater().inflate(R.layout.layout_message_header,
						null);
		noticeLayout = (LinearLayout) chatHeaderLayout
				.findViewById(R.id.layout_notice);
		unreadText = (TextView) chatHeaderLayout.findViewById(R.id.tv_notice_unread);

		chatList.addHeaderView(chatHeaderLayout, null, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View root = inflater.inflate(R.layout.fragment_message, container,
				false);

		sessionManager = AppPrefs.getInstance(getActivity());

		// The stored uid must be numeric, or Integer.parseInt throws NumberFormatException.
		chatLogStore = new ChatUserDao(getActivity(), Integer.parseInt(sessionManager
				.getUid()));
		unreadCounter = new ChatMessageStore(getActivity(), Integer.parseInt(sessionManager.getUid()));
		
		messageHandler = refreshHandler;
		

		// Views are set up first because both refresh calls write into them.
		initViews(root);
		refreshUnreadCount();
		refreshChatList();
		bindListeners();

		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);

		// Showing this page cancels these notifications and zeroes the stored chat unread and
		// offline counts.
		NotificationHelper.cancelNotification(9526);
		NotificationHelper
				.cancelNotification(9527);
		sessionManager.clearChatUnreadInfo();
		int offlineId = 9529;
		NotificationHelper.cancelNotification(offlineId);
		sessionManager.setChatOfflineMsgCount(0);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onDestroyView() {
		if (messageHandler == refreshHandler) {
			messageHandler = null;
		}
		super.onDestroyView();
	}
}
