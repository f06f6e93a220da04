package com.quaveto.goodmonight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.ui.activity.MyReceivedGoodnightActivity;
import com.quaveto.goodmonight.ui.activity.NotificationControllerActivity;
import com.quaveto.goodmonight.ui.chat.ChatActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

public class BgNotificationJobsTest extends AppTest {
	private ShadowNotificationManager notifications;
	private State.User me, friend;
	private ActivityController<MainActivity> main;

	@Before
	public void notificationShadow() {
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** Signs in, opens the main screen (chat connects), then sends it to the background. */
	private void mainInBackground() throws Exception {
		me = signIn("me@example.com", "我");
		synchronized (server.state()) {
			friend = server.state().addUser("f@example.com", "secret1", "阿月", 2);
		}
		main = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor("chat login", () -> server.chat().online(me.uid));
		main.pause().stop();
	}

	private Intent tap(int id) {
		waitFor("notification " + id, () -> notifications.getNotification(id) != null);
		return shadowOf(notifications.getNotification(id).contentIntent).getSavedIntent();
	}

	@Test
	public void bg1_fetchOnlineConfig() throws Exception {
		signIn("me@example.com", "我");
		Robolectric.buildActivity(MainActivity.class).setup();
		SharedPreferences config = app.getSharedPreferences("online_config", Context.MODE_PRIVATE);
		waitFor("online config saved", () -> config.contains("shake_access_ad_tips"));
		assertEquals("完成一个任务即可继续摇晚安", config.getString("shake_access_ad_tips", null));
		assertEquals("1", config.getString("shake_access_rate", null));
	}

	@Test
	public void bg6_openChatFromNotification() throws Exception {
		mainInBackground();
		synchronized (server.state()) {
			server.chat().push(friend.uid, me.uid, 1, new JSONObject().put("type", 1).put("text", "在吗").put("db_id", 1).toString());
		}
		Intent tapped = tap(9526);
		NotificationControllerActivity controller = Robolectric.buildActivity(NotificationControllerActivity.class, tapped).setup().get();
		Intent chat = shadowOf(controller).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(friend.uid, chat.getIntExtra("recv_id", 0));
		assertEquals("阿月", chat.getStringExtra("name"));
		assertTrue(controller.isFinishing());
	}

	@Test
	public void bg7_noticeNotificationShownAndClearedOnMessageTab() throws Exception {
		app.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit().putInt("vibrate_state", 1).commit();
		mainInBackground();
		synchronized (server.state()) {
			server.chat().notice(me.uid, friend, 1, "关注了你的频道", "", "", null, 0);
		}
		tap(9527);
		Notification n = notifications.getNotification(9527);
		assertEquals("阿月 关注了你的频道", shadowOf(n).getContentText());
		assertEquals(Notification.DEFAULT_SOUND, n.defaults);
		assertEquals(500, n.vibrate[1]);
		main.restart().resume();
		main.get().findViewById(com.quaveto.goodmonight.R.id.bottomItemMessage).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(notifications.getNotification(9527));
	}

	@Test
	public void notificationTapWhileLoggedOutGoesThroughMainScreen() throws Exception {
		signIn("me@example.com", "我");
		app.userId = null;
		app.accessToken = null;
		Intent tapped = new Intent(app, NotificationControllerActivity.class).putExtra("target_page", 11);
		Intent viaMain = shadowOf(Robolectric.buildActivity(NotificationControllerActivity.class, tapped).setup().get()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), viaMain.getComponent().getClassName());
		MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, viaMain).setup().get();
		waitFor("token login opens the page", () -> shadowOf(mainActivity).peekNextStartedActivity() != null);
		assertEquals(MyReceivedGoodnightActivity.class.getName(), shadowOf(mainActivity).getNextStartedActivity().getComponent().getClassName());

		NotificationControllerActivity bare = Robolectric.buildActivity(NotificationControllerActivity.class).setup().get();
		assertEquals("error", ShadowToast.getTextOfLatestToast());
		assertTrue(bare.isFinishing());
	}
}
