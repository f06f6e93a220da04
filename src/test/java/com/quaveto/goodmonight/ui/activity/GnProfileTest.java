package com.quaveto.goodmonight.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.AppPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.ChatServer;
import stubserver.State;

public class GnProfileTest extends GnTest {
	State.User me, friend;

	@Before
	public void users() throws Exception {
		me = signIn("me@example.com", "阿月");
		synchronized (server.state()) {
			friend = server.state().addUser("friend@example.com", "secret1", "小星", 2);
			friend.intro = "爱看星星";
		}
	}

	void alarm(State.User u) {
		synchronized (server.state()) {
			State.Alarm a = new State.Alarm();
			a.id = server.state().next();
			a.uid = u.uid;
			a.hour = 23;
			a.minute = 59;
			java.util.Arrays.fill(a.days, 1);
			server.state().alarms.put(a.id, a);
		}
	}

	ProfileActivity profile(State.User u) {
		ProfileActivity p = start(ProfileActivity.class, new Intent().putExtra("uid", u.uid));
		waitFor("profile", () -> p.userInfo != null);
		return p;
	}

	@Test
	public void gn24_viewUserProfileAndShows() {
		alarm(friend);
		synchronized (server.state()) {
			State.Channel c = new State.Channel();
			c.id = server.state().next();
			c.owner = friend.uid;
			c.title = "星空";
			server.state().channels.put(c.id, c);
			State.Channel mine = new State.Channel();
			mine.id = server.state().next();
			mine.owner = me.uid;
			server.state().channels.put(mine.id, mine);
			for (int id : new int[] {c.id, mine.id, 1}) { // the task square (1) is not shown to others
				State.Follow f = new State.Follow();
				f.id = server.state().next();
				f.uid = friend.uid;
				f.channelId = id;
				server.state().follows.add(f);
			}
			for (int i = 0; i < 11; i++) {
				State.Show sh = new State.Show();
				sh.id = server.state().next();
				sh.channelId = c.id;
				sh.uid = friend.uid;
				sh.type = 1;
				sh.content = "第" + i + "颗星";
				server.state().shows.put(sh.id, sh);
			}
		}
		ProfileActivity p = profile(friend);
		assertEquals("小星", ((TextView) p.findViewById(R.id.tvTopTitle)).getText().toString());
		assertEquals("爱看星星", ((TextView) p.findViewById(R.id.tv_intro)).getText().toString());
		assertEquals("11", ((TextView) p.findViewById(R.id.tv_publishs)).getText().toString());
		assertEquals("23:59", ((TextView) p.findViewById(R.id.tv_alarm_time)).getText().toString());
		assertEquals(View.VISIBLE, p.findViewById(R.id.img_msg_btn).getVisibility());
		assertEquals("2", ((TextView) p.findViewById(R.id.tv_channels)).getText().toString());
		p.findViewById(R.id.tv_channels).performClick();
		ChannelUserBookActivity joined = next(p, ChannelUserBookActivity.class);
		waitFor("joined channels", () -> joined.adapter != null && joined.adapter.getCount() == 2);
		waitFor("shows", () -> p.channelShowAdapter.getCount() == 10);
		p.refreshListView.pull(false);
		waitFor("more shows", () -> p.channelShowAdapter.getCount() == 11);
		p.refreshListView.pull(true);
		waitFor("refreshed", () -> p.channelShowAdapter.getCount() == 10);
	}

	@Test
	public void gn24_ownProfileWithoutAlarmHidesMessageAndGoodnight() {
		ProfileActivity p = profile(me);
		assertEquals("--:--", ((TextView) p.findViewById(R.id.tv_alarm_time)).getText().toString());
		assertEquals(View.GONE, p.findViewById(R.id.img_msg_btn).getVisibility());
		assertEquals(View.INVISIBLE, p.findViewById(R.id.btn_say_goodnight).getVisibility());
	}

	@Test
	public void gn24_avatarOfAProfileThatFailedToLoadOpensNothing() {
		ProfileActivity p = start(ProfileActivity.class, new Intent().putExtra("uid", 99999));
		waitFor("answer", () -> com.b.a.a_2.pending.get() == 0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		p.findViewById(R.id.img_avatar).performClick();
		assertNull(shadowOf(p).getNextStartedActivity());
	}

	@Test
	public void gn25_reportUserBlocksThem() {
		ProfileActivity p = profile(friend);
		p.findViewById(R.id.btnTopRightBtn).performClick();
		tapSheet("举报：大坏蛋");
		confirm();
		waitForToast("举报成功，我们会尽快处理");
		assertEquals("{\"reason\":\"大坏蛋\"}", server.state().reports.get(0).data);
		assertEquals(String.valueOf(friend.uid), AppPrefs.getInstance(app).getBlackUids());
		assertTrue(app.pendingItems.contains(String.valueOf(friend.uid)));
	}

	@Test
	public void gn25_blockUser() {
		ProfileActivity p = profile(friend);
		p.findViewById(R.id.btnTopRightBtn).performClick();
		tapSheet("拉黑");
		confirm();
		waitForToast("已将Ta加入黑名单");
		assertTrue(me.blacklist.containsKey(friend.uid));
		assertEquals(String.valueOf(friend.uid), AppPrefs.getInstance(app).getBlackUids());
	}

	@Test
	public void gn13_sayGoodnightToOneUser() throws Exception {
		alarm(friend);
		ProfileActivity p = profile(friend);
		p.findViewById(R.id.btn_say_goodnight).performClick();
		RecordWorldGoodnightActivity r = next(p, RecordWorldGoodnightActivity.class);
		assertEquals("录制晚安", ((TextView) r.findViewById(R.id.tvTopTitle)).getText().toString());
		record(r.startButton, r.recorder::getFilePath, () -> r.elapsedTicks, 60);
		r.okButton.performClick();
		PostGoodnightActivity post = next(r, PostGoodnightActivity.class);
		assertEquals("发送给ta", post.postButton.getText().toString());
		post.postButton.performClick();
		waitForToast("发送成功，今晚Ta会收到你的晚安啦");
		synchronized (server.state()) {
			State.ChatMsg push = server.state().chats.get(0);
			assertEquals(friend.uid, push.recvId);
			assertEquals(ChatServer.GOODNIGHT_SENDER, push.sendId);
			assertEquals(3, push.type);
			assertEquals("阿月", new JSONObject(push.content).getString("nickname"));
			assertEquals(friend.uid, server.state().receipts.get(0).uid);
		}
	}

	@Test
	public void gn13_bannedUserCannotSayGoodnight() {
		alarm(friend);
		AppPrefs.getInstance(app).setMuteState(1);
		ProfileActivity p = profile(friend);
		p.findViewById(R.id.btn_say_goodnight).performClick();
		assertEquals("抱歉，你目前还被关在小黑屋，暂时不能发晚安，如有疑义，请前往“设置->意见反馈”解释", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(p).getNextStartedActivity());
	}
}
