package com.quaveto.goodmonight.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.igexin.sdk.PushManager;
import com.meetljcp.gn.AdManager;
import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.ui.activity.ClockFullScreenActivity;
import com.quaveto.goodmonight.ui.task.TaskLjkScreenActivity;
import com.quaveto.goodmonight.util.AccessControlPrefs;
import com.quaveto.goodmonight.util.AppPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.nio.charset.StandardCharsets;

import stubserver.ChatServer;
import stubserver.State;

public class BgPushJobsTest extends AppTest {
	private ShadowNotificationManager notifications;

	@Before
	public void notificationShadow() {
		notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	/** Signs in, then leaves the app as a restart would: uid and token stored, no session in memory. */
	private State.User offline() throws Exception {
		State.User me = signIn("me@example.com", "我");
		app.userId = null;
		app.accessToken = null;
		return me;
	}

	/** The pass-through message the push service would carry for a message the server holds. */
	private void push(int code, State.ChatMsg m, int count) throws Exception {
		JSONObject data = new JSONObject().put("id", m.id).put("send_id", m.sendId).put("recv_id", m.recvId)
				.put("content", m.content).put("type", m.type).put("time", m.time).put("count", count);
		PushManager.deliver(app, "task1", "msg" + m.id, new JSONObject().put("code", code).put("data", data).toString().getBytes(StandardCharsets.UTF_8));
	}

	private void installed(String pkg) {
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", pkg, null)));
	}

	@Test
	public void bg2_registerPushDevice() throws Exception {
		State.User me = offline();
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor("device token on the server", () -> {
			synchronized (server.state()) {
				return !me.deviceToken.isEmpty();
			}
		});
		assertEquals(me.deviceToken, AppPrefs.getInstance(app).getGetuiClientId());
	}

	@Test
	public void bg3_goodnightByPushWhileOffline() throws Exception {
		State.User me = offline();
		State.ChatMsg m;
		synchronized (server.state()) {
			m = server.chat().push(ChatServer.GOODNIGHT_SENDER, me.uid, 3, new JSONObject().put("id", 5).put("uid", 77).put("nickname", "小星").put("content", "晚安").toString());
		}
		push(110, m, 1);
		waitFor("ack on the server", () -> {
			synchronized (server.state()) {
				return m.acked;
			}
		});
		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(ClockFullScreenActivity.class.getName(), alert.getComponent().getClassName());
		assertEquals("小星", ((Goodnight) alert.getSerializableExtra("key_goodnight")).nickname);
	}

	@Test
	public void bg4_offlineChatByPush() throws Exception {
		State.User me = offline();
		State.User friend;
		State.ChatMsg m;
		synchronized (server.state()) {
			friend = server.state().addUser("f@example.com", "secret1", "阿月", 2);
			m = server.chat().push(friend.uid, me.uid, 1, new JSONObject().put("type", 1).put("text", "在吗").put("db_id", 1).toString());
		}
		push(100, m, 3);
		waitFor("notification 9529", () -> notifications.getNotification(9529) != null);
		Notification n = notifications.getNotification(9529);
		assertEquals("离线消息(3条)", shadowOf(n).getContentTitle());
		assertEquals("阿月：在吗", shadowOf(n).getContentText());
	}

	@Test
	public void bg5_offlineNoticeByPush() throws Exception {
		State.User me = offline();
		State.ChatMsg m;
		synchronized (server.state()) {
			State.User friend = server.state().addUser("f@example.com", "secret1", "阿月", 2);
			server.chat().notice(me.uid, friend, 1, "关注了你的频道", "", "", null, 0);
			m = server.state().chats.get(server.state().chats.size() - 1);
		}
		push(100, m, 1);
		waitFor("notification 9527", () -> notifications.getNotification(9527) != null);
		Notification n = notifications.getNotification(9527);
		assertEquals("通知", shadowOf(n).getContentTitle());
		assertEquals("阿月 关注了你的频道", shadowOf(n).getContentText());
		assertEquals(2, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("show_item", 0));
	}

	@Test
	public void bg8_rewardAfterSponsorInstall() throws Exception {
		signIn("me@example.com", "我");
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
		AdManager.handOffer("com.sponsor.app");
		Robolectric.buildActivity(TaskLjkScreenActivity.class).setup().get().findViewById(R.id.btn_start_task).performClick();
		SharedPreferences info = app.getSharedPreferences("user_info_data", Context.MODE_PRIVATE);
		waitFor("balance saved", () -> info.getFloat("balance", 0) > 0);
		assertEquals(0.2f, info.getFloat("today_income", 0), 0.001);
		assertEquals(-1, app.pendingAdType);
	}

	private State.ChatMsg goodnightFrom(State.User me, int uid) throws Exception {
		synchronized (server.state()) {
			return server.chat().push(ChatServer.GOODNIGHT_SENDER, me.uid, 3, new JSONObject().put("id", 5).put("uid", uid).put("nickname", "小星").toString());
		}
	}

	@Test
	public void pushIgnoredWhileLoggedInAndBlockedSenderOnlyAcked() throws Exception {
		State.User me = signIn("me@example.com", "我");
		State.ChatMsg whileOnline = goodnightFrom(me, 77);
		push(110, whileOnline, 1);
		shadowOf(Looper.getMainLooper()).idle();
		app.userId = null;
		AppPrefs.getInstance(app).setBlackUids("77");
		State.ChatMsg blocked = goodnightFrom(me, 77);
		push(110, blocked, 1);
		waitFor("ack of the blocked sender's goodnight", () -> {
			synchronized (server.state()) {
				return blocked.acked;
			}
		});
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(!whileOnline.acked);
	}

	@Test
	public void goodnightPushWhileBusyPostsNotification() throws Exception {
		State.User me = offline();
		app.setDoing(true);
		push(110, goodnightFrom(me, 77), 1);
		waitFor("notification 9528", () -> notifications.getNotification(9528) != null);
		Notification n = notifications.getNotification(9528);
		assertEquals("晚安提醒", shadowOf(n).getContentTitle());
		assertEquals("小星 发来一条晚安", shadowOf(n).getContentText());
		assertEquals(11, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("target_page", 0));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void sameAppInstalledTwiceEarnsOnce() throws Exception {
		State.User me = signIn("me@example.com", "我");
		for (int i = 0; i < 2; i++) {
			app.pendingAdType = 2;
			app.pendingAmount = 0.2f;
			installed("com.sponsor.app");
		}
		waitFor("both reports answered", () -> {
			synchronized (server.state()) {
				return server.state().records.size() == 1;
			}
		});
		SharedPreferences info = app.getSharedPreferences("user_info_data", Context.MODE_PRIVATE);
		waitFor("balance saved", () -> info.getFloat("balance", 0) > 0);
		assertEquals(0.2f, info.getFloat("balance", 0), 0.001);
	}

	@Test
	public void installAfterUnlockOfferEnablesShake() throws Exception {
		State.User me = signIn("me@example.com", "我");
		app.pendingAdType = 0;
		app.pendingAdName = "ac_shake";
		installed("com.sponsor.game");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, AccessControlPrefs.getInstance(app).getInt("ac_shake"));
		waitFor("ad logged on the server", () -> {
			synchronized (server.state()) {
				return server.state().adLogs.size() == 1;
			}
		});
		assertEquals("com.sponsor.game", server.state().adLogs.get(0)[2]);
	}
}
