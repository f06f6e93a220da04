package com.quaveto.goodmonight.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.service.PlayerService;
import com.quaveto.goodmonight.ui.FragmentMessage;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.ui.activity.ChannelShowActivity;
import com.quaveto.goodmonight.ui.activity.ProfileActivity;
import com.quaveto.goodmonight.ui.activity.TouchGalleryActivity;
import com.quaveto.goodmonight.ui.task.TaskSquareActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.NotificationHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import stubserver.State;

/** Chat jobs: me in the app's ChatManager, the peer in a second ChatManager of the app, both on the stand-in chat server. */
public class ChatJobsTest extends AppTest {
	State.User me, peer;
	ChatManager peerChat;

	@After
	public void stopPeer() {
		if (peerChat != null) peerChat.stop();
	}

	/** Me signed in, the peer Bob connected, then the main screen up on the tab (which connects me). */
	ActivityController<MainActivity> startBoth(int tab) throws Exception {
		me = signIn("me@x.cn", "Me");
		startPeer();
		return startMain(tab);
	}

	ActivityController<MainActivity> startMain(int tab) {
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("show_item", tab)).setup();
		waitFor("me online", () -> server.chat().online(me.uid));
		return main;
	}

	void startPeer() throws Exception {
		State.Session s;
		synchronized (server.state()) {
			peer = server.state().addUser("bob@x.cn", "secret1", "Bob", 2);
			s = server.state().login(peer);
		}
		Constructor<ChatManager> c = ChatManager.class.getDeclaredConstructor();
		c.setAccessible(true);
		peerChat = c.newInstance();
		peerChat.start("127.0.0.1", server.chat().port(), peer.uid, s.refreshToken, app);
		peerChat.messageHandler = new IncomingHandler() {
			@Override
			public void handleMessage(Message m) {
				// the app's handlers reach their ChatManager through getInstance(): the peer's packets run with the peer as it
				ChatManager mine = swap(peerChat);
				try {
					super.handleMessage(m);
				} finally {
					swap(mine);
				}
			}
		};
		waitFor("peer online", () -> server.chat().online(peer.uid));
	}

	static ChatManager swap(ChatManager m) {
		try {
			Field f = ChatManager.class.getDeclaredField("instance");
			f.setAccessible(true);
			ChatManager old = (ChatManager) f.get(null);
			f.set(null, m);
			return old;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** What the peer's chat screen does on send: the row saved in the peer's store, then sent with its id. */
	int peerSends(ChatPayload p) {
		ChatMessage m = message(peer.uid, me.uid, 1, p.toJson(), System.currentTimeMillis() / 1000);
		int id = new ChatMessageStore(app, peer.uid).saveMessage(m, "Me", "me.png");
		p.setDbId(id);
		peerChat.sendChatMessage(p.toJson(), me.uid, id, 1);
		return id;
	}

	static ChatPayload text(String text) {
		ChatPayload p = new ChatPayload();
		p.setType(1);
		p.setText(text);
		return p;
	}

	static ChatMessage message(int from, int to, int state, String content, long time) {
		ChatMessage m = new ChatMessage();
		m.setUid(from);
		m.setMsgId(to);
		m.setStatus(state);
		m.setContent(content);
		m.setTime(time);
		return m;
	}

	/** A message already in my local store, as an earlier chat left it. */
	int stored(int from, int to, String text, long time, String name) {
		return new ChatMessageStore(app, me.uid).saveMessage(message(from, to, 3, text(text).toJson(), time), name, name + ".png");
	}

	List<ChatMessage> history(int owner, int with) {
		return new ChatMessageStore(app, owner).getHistory(with, Integer.MAX_VALUE, 100);
	}

	ChatMessage last(int owner, int with) {
		List<ChatMessage> h = history(owner, with);
		return h.isEmpty() ? null : h.get(h.size() - 1);
	}

	ChatActivity openChat(int with, String name) {
		Intent i = new Intent(app, ChatActivity.class).putExtra("recv_id", with).putExtra("name", name).putExtra("avatar", "b.png");
		return Robolectric.buildActivity(ChatActivity.class, i).setup().get();
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	static View bubble(ChatActivity chat, int position) {
		return chat.chatAdapter.getView(position, null, chat.chatList);
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) return found;
			}
		return null;
	}

	void say(ChatActivity chat, String text) {
		chat.inputEdit.setText(text);
		chat.findViewById(R.id.tvSend).performClick();
	}

	Notification chatNotification() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(9526);
	}

	void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void chat1_loginFetchesQueuedMessagesAndLogoutGoesOffline() throws Exception {
		me = signIn("me@x.cn", "Me");
		startPeer();
		peerSends(text("你睡了吗"));
		startMain(0);
		waitFor("queued message arrives after login", () -> last(me.uid, peer.uid) != null);
		assertEquals("你睡了吗", new ChatPayload(last(me.uid, peer.uid).getContent()).getText());

		ChatManager.getInstance().stop();
		waitFor("logged out", () -> !server.chat().online(me.uid));
		idle(100);
	}

	@Test
	public void chat2_conversationListShowsRowsAndClearsNotification() throws Exception {
		ActivityController<MainActivity> main = startBoth(0);
		main.pause();
		peerSends(text("在吗"));
		waitFor("chat notification", () -> chatNotification() != null);

		main.resume();
		main.get().findViewById(R.id.bottomItemMessage).performClick();
		idle(0);
		ListView list = main.get().findViewById(R.id.chatLogList);
		View r = row(list, 1);
		assertEquals("Bob", text(r, R.id.tv_name));
		assertEquals("在吗", text(r, R.id.tv_content));
		assertEquals("1", ((ViewHolder) r.getTag()).badgeView.getText().toString());
		assertNull(chatNotification());
		assertEquals("", AppPrefs.getInstance(app).getChatUnreadMsgUids());
	}

	@Test
	public void chat3_pinAndUnpinConversation() throws Exception {
		me = signIn("me@x.cn", "Me");
		stored(501, me.uid, "早", 1000, "Ann");
		stored(502, me.uid, "晚", 2000, "Cat");
		ActivityController<MainActivity> main = startMain(2);
		ListView list = main.get().findViewById(R.id.chatLogList);
		assertEquals("Cat", text(row(list, 1), R.id.tv_name));

		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(0);
		assertEquals("Ann", text(row(list, 1), R.id.tv_name));
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.view_black).getVisibility());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		assertEquals("取消置顶", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Cat", text(row(list, 1), R.id.tv_name));
	}

	@Test
	public void chat4_deleteConversation() throws Exception {
		me = signIn("me@x.cn", "Me");
		stored(501, me.uid, "早", 1000, "Ann");
		stored(me.uid, 501, "早呀", 1001, "Ann");
		ActivityController<MainActivity> main = startMain(2);
		ListView list = main.get().findViewById(R.id.chatLogList);
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.delete_conversation_confirm), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(1, list.getCount());
		assertEquals(View.VISIBLE, main.get().findViewById(R.id.layout_empty_msg).getVisibility());
		assertTrue(history(me.uid, 501).isEmpty());
	}

	@Test
	public void chat5_openChatFromListShowsLastTenMessages() throws Exception {
		me = signIn("me@x.cn", "Me");
		for (int i = 1; i <= 12; i++) stored(501, me.uid, "第" + i + "句", 1000 + i, "Ann");
		ActivityController<MainActivity> main = startMain(2);
		ListView list = main.get().findViewById(R.id.chatLogList);
		list.performItemClick(row(list, 1), 1, 0);
		ChatActivity chat = next(main.get(), ChatActivity.class);

		assertEquals("Ann", text(chat.getWindow().getDecorView(), R.id.tvTopTitle));
		assertEquals(10, chat.chatAdapter.getCount());
		assertEquals("第3句", text(bubble(chat, 0), R.id.tv_content));
		assertEquals("第12句", text(bubble(chat, 9), R.id.tv_content));
	}

	@Test
	public void chat5_chatNeedsLoginAndAllExtras() throws Exception {
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("recv_id", 5)).setup().get();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(chat.isFinishing());

		signIn("me@x.cn", "Me");
		chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("recv_id", 5).putExtra("name", "Ann")).setup().get();
		assertEquals("出错了", ShadowToast.getTextOfLatestToast());
		assertTrue(chat.isFinishing());
	}

	@Test
	public void chat6_openingChatMarksItRead() throws Exception {
		ActivityController<MainActivity> main = startBoth(2);
		int sent = peerSends(text("一"));
		peerSends(text("二"));
		ListView list = main.get().findViewById(R.id.chatLogList);
		waitFor("row with two unread", () -> list.getCount() == 2 && ((ChatUser) list.getItemAtPosition(1)).getUnread() == 2);

		list.performItemClick(row(list, 1), 1, 0);
		next(main.get(), ChatActivity.class);
		waitFor("peer sees both read", () -> history(peer.uid, me.uid).stream().allMatch(m -> m.getStatus() == 4));
		assertEquals(sent, history(peer.uid, me.uid).get(0).getType());
		assertEquals(0, new ChatUserDao(app, me.uid).getUnreadCount());
		assertEquals(0, new ChatMessageStore(app, me.uid).countUnread(peer.uid));
	}

	@Test
	public void chat7_pullDownLoadsOlderMessages() throws Exception {
		me = signIn("me@x.cn", "Me");
		for (int i = 1; i <= 15; i++) stored(501, me.uid, "第" + i + "句", 1000 + i, "Ann");
		startMain(0);
		ChatActivity chat = openChat(501, "Ann");
		assertEquals(10, chat.chatAdapter.getCount());

		chat.refreshList.pull(true);
		waitFor("older page", () -> chat.chatAdapter.getCount() == 15);
		assertEquals("第1句", text(bubble(chat, 0), R.id.tv_content));

		chat.refreshList.pull(true);
		waitFor("empty page", () -> !chat.refreshList.isRefreshing());
		assertFalse("pull-down is off", chat.refreshList.pull(true));
		assertEquals(15, chat.chatAdapter.getCount());
	}

	@Test
	public void chat8_sendText() throws Exception {
		startBoth(0);
		ChatActivity chat = openChat(peer.uid, "Bob");
		say(chat, "晚安呀");
		assertEquals("", chat.inputEdit.getText().toString());
		assertEquals("晚安呀", text(bubble(chat, 0), R.id.tv_content));
		waitFor("peer has it", () -> last(peer.uid, me.uid) != null);
		assertEquals("晚安呀", new ChatPayload(last(peer.uid, me.uid).getContent()).getText());
		assertEquals("Bob", new ChatUserDao(app, me.uid).getChatUsers().get(0).getName());
	}

	@Test
	public void chat8_mutedUserCannotSendAndEmptyInputSwitchesToVoice() throws Exception {
		me = signIn("me@x.cn", "Me");
		AppPrefs.getInstance(app).setMuteState(1);
		ChatActivity chat = openChat(501, "Ann");
		say(chat, "喂");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("抱歉，你目前还被关在小黑屋"));
		assertEquals(0, chat.chatAdapter.getCount());
		assertTrue(history(me.uid, 501).isEmpty());

		say(chat, "  ");
		assertEquals(View.VISIBLE, chat.findViewById(R.id.btn_audio).getVisibility());
		assertEquals("文字", text(chat.getWindow().getDecorView(), R.id.tvSend));
	}

	@Test
	public void chat9_messageShowAuthorWithQuote() throws Exception {
		me = signIn("me@x.cn", "Me");
		startPeer();
		synchronized (server.state()) {
			State.Channel ch = new State.Channel();
			ch.id = server.state().next();
			ch.owner = peer.uid;
			ch.title = "夜话";
			server.state().channels.put(ch.id, ch);
			State.Show sh = new State.Show();
			sh.id = server.state().next();
			sh.channelId = ch.id;
			sh.uid = peer.uid;
			sh.type = 1;
			sh.content = "今晚的月亮";
			server.state().shows.put(sh.id, sh);
		}
		startMain(0);
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent().putExtra("uid", peer.uid)).setup().get();
		ListView shows = ((PullToRefreshListView) profile.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor("the peer's show", () -> shows.getAdapter() != null && shows.getAdapter().getCount() == 2);
		row(shows, 1).findViewById(R.id.img_msg_btn).performClick();
		ChatActivity chat = next(profile, ChatActivity.class);

		assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_media_preview).getVisibility());
		assertEquals("今晚的月亮", text(chat.getWindow().getDecorView(), R.id.tv_media_summary));
		say(chat, "写得真好");
		assertEquals(View.GONE, chat.findViewById(R.id.layout_media_preview).getVisibility());
		waitFor("peer has the quote", () -> last(peer.uid, me.uid) != null);
		ChatPayload got = new ChatPayload(last(peer.uid, me.uid).getContent());
		assertEquals(6, got.getType());
		assertEquals("写得真好", got.getText());
		assertEquals("今晚的月亮", got.getChannel().content);
	}

	@Test
	public void chat10_recordAndSendVoice() throws Exception {
		startBoth(0);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatActivity chat = openChat(peer.uid, "Bob");
		say(chat, "");
		View btn = chat.findViewById(R.id.btn_audio);
		btn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		// the microphone: a recorded clip where the recorder writes
		File clip = new File(chat.recorder.getFilePath());
		Files.write(clip.toPath(), "#!AMR\n0123456789".getBytes());
		waitFor("two seconds recorded", () -> chat.recordSeconds >= 2);
		btn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));

		waitFor("peer has the voice", () -> last(peer.uid, me.uid) != null);
		ChatPayload got = new ChatPayload(last(peer.uid, me.uid).getContent());
		assertEquals(3, got.getType());
		assertTrue(got.getVoiceTime() >= 2);
		assertEquals("#!AMR\n0123456789", new String(server.files().get(stubserver.Files.CHAT_VOICE, got.getVoice()).data));
		assertFalse(clip.exists());
		assertEquals(View.GONE, bubble(chat, 0).findViewById(R.id.process_loading).getVisibility());
	}

	@Test
	public void chat10_tooShortRecordingIsDropped() throws Exception {
		me = signIn("me@x.cn", "Me");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ChatActivity chat = openChat(501, "Ann");
		say(chat, "");
		View btn = chat.findViewById(R.id.btn_audio);
		btn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		btn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 100, 0));
		idle(1000);
		assertEquals(app.getString(R.string.record_too_short), ShadowToast.getTextOfLatestToast());
		assertEquals(0, chat.chatAdapter.getCount());
	}

	void pickPicture(ChatActivity chat, File picture) {
		chat.findViewById(R.id.img_add_btn).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		withText(sheet.getWindow().getDecorView(), "从手机相册选择").performClick();
		Intent pick = shadowOf(chat).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
	}

	@Test
	public void chat11_sendPictureFromAlbum() throws Exception {
		startBoth(0);
		ChatActivity chat = openChat(peer.uid, "Bob");
		File png = new File(app.getFilesDir(), "IMG_1.png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 300, 1), "png", png);
		pickPicture(chat, png);

		waitFor("peer has the picture", () -> last(peer.uid, me.uid) != null);
		ChatPayload got = new ChatPayload(last(peer.uid, me.uid).getContent());
		assertEquals(2, got.getType());
		assertNotNull(server.files().get(stubserver.Files.CHAT_IMAGE, got.getOriginalImage()));
		assertNotNull(server.files().get(stubserver.Files.CHAT_IMAGE, got.getThumbnailImage()));
		assertEquals(got.getThumbnailImage(), new ChatPayload(last(me.uid, peer.uid).getContent()).getThumbnailImage());

		idle(0);
		bubble(chat, 0).findViewById(R.id.img_picture).performClick();
		Intent gallery = shadowOf(chat).getNextStartedActivity();
		assertEquals(TouchGalleryActivity.class.getName(), gallery.getComponent().getClassName());
		assertEquals(AppPrefs.getInstance(app).getChatImageUrl() + got.getOriginalImage(), gallery.getStringArrayListExtra("key_itemList").get(0));
	}

	@Test
	public void chat11_wrongFileIsRefusedAndFailedUploadShowsBrokenPicture() throws Exception {
		me = signIn("me@x.cn", "Me");
		startMain(0);
		ChatActivity chat = openChat(501, "Ann");
		File txt = new File(app.getFilesDir(), "note.txt");
		Files.write(txt.toPath(), "x".getBytes());
		pickPicture(chat, txt);
		assertEquals("选择图片文件不正确", ShadowToast.getTextOfLatestToast());
		assertEquals(0, chat.chatAdapter.getCount());

		synchronized (server.state()) {
			// the server no longer takes this login token: the upload answers a failure
			State.Session s = server.state().sessions.remove(AppPrefs.getInstance(app).getToken());
			server.state().sessions.put("expired", s);
		}
		File png = new File(app.getFilesDir(), "IMG_2.png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, 1), "png", png);
		pickPicture(chat, png);
		waitForToast("请重新登录");
		View b = bubble(chat, 0);
		assertEquals(R.drawable.bad_picture, shadowOf(((ImageView) b.findViewById(R.id.img_picture)).getDrawable()).getCreatedFromResId());
		assertEquals("-1", new ChatPayload(last(me.uid, 501).getContent()).getOriginalImage());
	}

	@Test
	public void chat12_sentMessageGoesSentReceivedRead() throws Exception {
		startBoth(0);
		ChatActivity chat = openChat(peer.uid, "Bob");
		say(chat, "一");
		waitFor("acked", () -> chat.chatAdapter.getItem(0).getStatus() == 2);
		waitFor("received by the peer", () -> last(me.uid, peer.uid).getStatus() == 3);

		// the peer opens the chat: a read receipt for each unread message, as ChatBaseActivity sends it
		for (ChatMessage m : new ChatMessageStore(app, peer.uid).getPendingMessages(me.uid)) {
			ChatPayload receipt = new ChatPayload(m.getContent());
			receipt.setType(1000);
			receipt.setState(4);
			peerChat.sendChatMessage(receipt.toJson(), me.uid, m.getType(), 1);
		}
		waitFor("read by the peer", () -> last(me.uid, peer.uid).getStatus() == 4);
		assertEquals(View.GONE, bubble(chat, 0).findViewById(R.id.layout_state).getVisibility());
	}

	@Test
	public void chat12_unackedSendIsMarkedFailed() throws Exception {
		me = signIn("me@x.cn", "Me");
		startMain(0);
		server.chat().holdAcks = true;
		ChatActivity chat = openChat(501, "Ann");
		say(chat, "有人吗");
		assertEquals(1, chat.chatAdapter.getItem(0).getStatus());
		assertEquals(View.GONE, bubble(chat, 0).findViewById(R.id.layout_state).getVisibility());

		waitFor("6 s timeout", () -> chat.chatAdapter.getItem(0).getStatus() == 0);
		View b = bubble(chat, 0);
		assertEquals(View.VISIBLE, b.findViewById(R.id.layout_state).getVisibility());
		assertEquals(app.getString(R.string.failed), text(b, R.id.tv_state));
		assertEquals(0, last(me.uid, 501).getStatus());
	}

	@Test
	public void chat13_liveMessagesNotifyThenShowInOpenChat() throws Exception {
		ActivityController<MainActivity> main = startBoth(0);
		main.pause();
		peerSends(text("晚上好"));
		waitFor("chat notification", () -> chatNotification() != null);
		Notification n = chatNotification();
		assertEquals("Bob", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("晚上好", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(1, new ChatUserDao(app, me.uid).getUnreadCount());

		ChatActivity chat = openChat(peer.uid, "Bob");
		int id = peerSends(text("在做什么"));
		waitFor("bubble", () -> chat.chatAdapter.getCount() == 2);
		assertEquals("在做什么", text(bubble(chat, 1), R.id.tv_content));
		waitFor("read receipt", () -> history(peer.uid, me.uid).stream().allMatch(m -> m.getStatus() == 4));
		assertEquals(id, last(peer.uid, me.uid).getType());
	}

	@Test
	public void chat13_blacklistedSenderIsDropped() throws Exception {
		ActivityController<MainActivity> main = startBoth(2);
		app.pendingItems.add(peer.uid + "");
		peerSends(text("还在吗"));
		waitFor("acked by me", () -> {
			synchronized (server.state()) {
				return server.state().chats.get(0).acked;
			}
		});
		idle(100);
		assertTrue(history(me.uid, peer.uid).isEmpty());
		assertEquals(1, ((ListView) main.get().findViewById(R.id.chatLogList)).getCount());
	}

	@Test
	public void chat14_playVoiceMessage() throws Exception {
		me = signIn("me@x.cn", "Me");
		AppPrefs.getInstance(app).setEarpieceModeSwitch(1);
		ChatPayload voice = new ChatPayload();
		voice.setType(3);
		voice.setVoice("v1.amr");
		voice.setVoiceTime(5);
		new ChatMessageStore(app, me.uid).saveMessage(message(501, me.uid, 3, voice.toJson(), 1000), "Ann", "a.png");
		startMain(0);
		ChatActivity chat = openChat(501, "Ann");
		bubble(chat, 0).findViewById(R.id.layout_content).performClick();

		Intent play = shadowOf(app).getNextStartedService();
		String url = AppPrefs.getInstance(app).getChatVoiceUrl() + "v1.amr";
		assertEquals(url, play.getStringExtra("key_voice"));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
		Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1);
		idle(100);
		assertEquals("当前处于听筒模式", ShadowToast.getTextOfLatestToast());
		ImageView anim = bubble(chat, 0).findViewById(R.id.img_audio_play);
		assertTrue(((AnimationDrawable) anim.getDrawable()).isRunning());
	}

	@Test
	public void chat15_openSharedShowAndTemplate() throws Exception {
		startBoth(0);
		ChatActivity chat = openChat(peer.uid, "Bob");
		ChatPayload share = text("看这个");
		share.setType(6);
		ChannelShareMessage show = ChannelShareMessage.parse("{\"id\":77,\"channel_id\":7,\"type\":1,\"content\":\"月亮\",\"img\":\"\"}");
		share.setChannel(show);
		peerSends(share);
		waitFor("show bubble", () -> chat.chatAdapter.getCount() == 1);
		server.chat().push(peer.uid, me.uid, 1, "{\"type\":5,\"title\":\"做任务\",\"cover\":\"\",\"text\":\"领奖励\",\"page\":30,\"extra\":\"{\\\"id\\\":3}\"}");
		waitFor("both bubbles", () -> chat.chatAdapter.getCount() == 2);

		bubble(chat, 0).findViewById(R.id.layout_show).performClick();
		Intent open = shadowOf(chat).getNextStartedActivity();
		assertEquals(ChannelShowActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(7, open.getIntExtra("channel_id", 0));
		assertEquals(77, open.getIntExtra("show_id", 0));

		View card = bubble(chat, 1);
		assertEquals("做任务", text(card, R.id.tv_title));
		card.findViewById(R.id.layout_template).performClick();
		open = shadowOf(chat).getNextStartedActivity();
		assertEquals(TaskSquareActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("{\"id\":3}", open.getStringExtra("exetra"));
	}

	@Test
	public void chat16_deleteOneMessage() throws Exception {
		me = signIn("me@x.cn", "Me");
		stored(501, me.uid, "留着", 1000, "Ann");
		stored(501, me.uid, "删掉", 1001, "Ann");
		startMain(0);
		ChatActivity chat = openChat(501, "Ann");
		chat.chatList.getOnItemLongClickListener().onItemLongClick(chat.chatList, null, 1, 0);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.delete_history_confirm), shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals(1, chat.chatAdapter.getCount());
		assertEquals("留着", new ChatPayload(last(me.uid, 501).getContent()).getText());
		assertEquals(1, history(me.uid, 501).size());
	}

	@Test
	public void chat17_openPeerProfile() throws Exception {
		me = signIn("me@x.cn", "Me");
		stored(501, me.uid, "你好", 1000, "Ann");
		startMain(0);
		ChatActivity chat = openChat(501, "Ann");
		View detail = chat.findViewById(R.id.btnTopRightBtn);
		assertEquals("资料", ((TextView) detail).getText().toString());
		detail.performClick();
		assertEquals(501, shadowOf(chat).getNextStartedActivity().getIntExtra("uid", 0));

		bubble(chat, 0).findViewById(R.id.img_avatar).performClick();
		Intent profile = shadowOf(chat).getNextStartedActivity();
		assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(501, profile.getIntExtra("uid", 0));
	}
}
