package com.quaveto.goodmonight.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.chat.ChatMessage;
import com.quaveto.goodmonight.ui.chat.ChatMessageStore;
import com.quaveto.goodmonight.util.AppPrefs;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import stubserver.State;

public class GnPagesTest extends GnTest {
	State.User me, friend;

	@Before
	public void users() throws Exception {
		me = signIn("me@example.com", "阿月");
		synchronized (server.state()) {
			friend = server.state().addUser("friend@example.com", "secret1", "小星", 2);
		}
		Tencent.shared.clear();
	}

	@Test
	public void gn27_shareAchievementsToQq() {
		AchievementActivity a = start(AchievementActivity.class, new Intent());
		WebView web = a.findViewById(R.id.webview);
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "连续说晚安30天-晚安达人");
		assertEquals(View.GONE, a.findViewById(R.id.btnTopRightBtn).getVisibility());
		a.findViewById(R.id.btnTopRightBtn).performClick();
		tapSheet("QQ好友");
		Bundle b = Tencent.shared.get(0);
		assertEquals("晚安达人", b.getString("title"));
		assertEquals("连续说晚安30天", b.getString("summary"));
		assertEquals(AppPrefs.getInstance(app).getImageUrl() + me.avatarBig, b.getString("imageUrl"));
		assertTrue(b.getString("targetUrl").endsWith("&mf_s=share&s_uid=" + me.uid));
	}

	/** A notice from sender 100, stored as the chat connection stores it. */
	void notice(ChatMessageStore store, int type, String content, String extraText) throws Exception {
		JSONObject n = new JSONObject().put("type", type).put("content", content).put("time", State.now())
				.put("uid", friend.uid).put("nickname", friend.nickname).put("avatar", friend.avatar)
				.put("extra_text", extraText).put("extra_picture", "").put("show_id", 7)
				.put("channel", new JSONObject().put("id", 5).put("type", 1).put("title", "星空"));
		ChatMessage m = new ChatMessage();
		m.setUid(100);
		m.setMsgId(me.uid);
		m.setStatus(3);
		m.setContent(n.toString());
		m.setCount(2);
		m.setTime(State.now());
		store.saveMessage(m, "", "");
	}

	@Test
	public void gn28_readSystemNotices() throws Exception {
		ChatMessageStore store = new ChatMessageStore(app, me.uid);
		for (int i = 0; i < 12; i++) notice(store, 1, "感谢了你的晚安" + i, "晚安" + i);
		notice(store, 2, "同感了你的秀", "");
		NoticeActivity a = start(NoticeActivity.class, new Intent());
		waitFor("notices", () -> a.adapter != null);
		assertEquals("通知", ((TextView) a.findViewById(R.id.tvTopTitle)).getText().toString());
		assertEquals(12, a.adapter.getCount());
		assertEquals(0, store.countUnread(100));
		View row = a.adapter.getView(0, null, new FrameLayout(a));
		assertEquals("同感了你的秀", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
		assertEquals("小星", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		row.performClick();
		Intent show = shadowOf(a).getNextStartedActivity();
		assertEquals(ChannelShowActivity.class.getName(), show.getComponent().getClassName());
		assertEquals(7, show.getIntExtra("show_id", 0));
		row.findViewById(R.id.img_avatar).performClick();
		assertEquals(friend.uid, shadowOf(a).getNextStartedActivity().getIntExtra("uid", 0));
		a.pullRefreshList.pull(false);
		waitFor("older", () -> a.adapter.getCount() == 13);
		View oldest = a.adapter.getView(12, null, new FrameLayout(a));
		assertEquals("晚安0", ((TextView) oldest.findViewById(R.id.tv_extra_text)).getText().toString());
		a.pullRefreshList.pull(true);
		waitFor("refreshed", () -> a.adapter.getCount() == 12);
	}

	@Test
	public void gn29_bedtimeReadingSharedBySms() {
		ReadsActivity a = start(ReadsActivity.class, new Intent());
		String url = shadowOf(a.webView).getLastLoadedUrl();
		assertTrue(url, url.matches("http://m\\.nightreads\\.example/articles\\?uid=" + me.uid + "&time=\\d+&mf_s=app_discover"));
		shadowOf(a.webView).getWebChromeClient().onReceivedTitle(a.webView, "睡前故事-月亮船");
		a.findViewById(R.id.btnTopRightBtn).performClick();
		tapSheet("短信");
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("月亮船" + url + "&mf_s=share&s_uid=" + me.uid, sms.getStringExtra("sms_body"));
		a.findViewById(R.id.btnTopRightBtn).performClick();
		tapSheet("QQ空间");
		assertEquals("qzone", Tencent.shared.get(0).getString("target"));
		assertEquals("月亮船", Tencent.shared.get(0).getString("title"));
	}
}
