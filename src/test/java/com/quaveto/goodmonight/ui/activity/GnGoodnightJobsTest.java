package com.quaveto.goodmonight.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.chat.ChatMessage;
import com.quaveto.goodmonight.ui.chat.ChatMessageStore;
import com.quaveto.goodmonight.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import com.tencent.tauth.Tencent;

import stubserver.State;

public class GnGoodnightJobsTest extends GnTest {
	State.User me, friend;

	@Before
	public void users() throws Exception {
		me = signIn("me@example.com", "阿月");
		synchronized (server.state()) {
			friend = server.state().addUser("friend@example.com", "secret1", "小星", 2);
		}
	}

	/** Opens the received list, as the Mine tab does, and taps its first row. */
	GoodnightActivity openFromList() {
		MyReceivedGoodnightActivity list = start(MyReceivedGoodnightActivity.class, new Intent());
		waitFor("rows", () -> list.myReceivedFragment.adapter != null);
		list.myReceivedFragment.listView.performItemClick(null, 0, 0);
		return next(list, GoodnightActivity.class);
	}

	@Test
	public void gn2_openAndPlayVoiceGoodnight() {
		goodnight(friend, me, "gn1.amr", "", "");
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppPrefs.getInstance(app).getVoiceUrl() + "gn1.amr"),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		GoodnightActivity a = openFromList();
		assertEquals("晚安", ((TextView) a.findViewById(R.id.tvTopTitle)).getText().toString());
		assertEquals("小星", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
		assertTrue(a.playPauseCheckBox.isChecked());
		assertEquals(View.VISIBLE, a.playPauseCheckBox.getVisibility());
		assertEquals(1, a.audioPlayer.getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertFalse(a.playPauseCheckBox.isChecked());
		a.playPauseCheckBox.performClick();
		assertEquals(1, a.audioPlayer.getState());
	}

	@Test
	public void gn2_cardGoodnightShowsCardAndCannotPlay() {
		goodnight(friend, me, "", "card1.jpg", "早点睡");
		GoodnightActivity a = openFromList();
		assertEquals("卡片晚安", ((TextView) a.findViewById(R.id.tvTopTitle)).getText().toString());
		assertEquals(View.VISIBLE, a.cardWrap.getVisibility());
		assertEquals("早点睡", ((TextView) a.findViewById(R.id.tv_card_text)).getText().toString());
		a.playPauseCheckBox.performClick();
		assertEquals("卡片晚安，没有语音，不能播放", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gn3_openingMarksReadOnServerAndLocally() {
		State.Receipt x = goodnight(friend, me, "gn1.amr", "", "");
		ChatMessageStore store = new ChatMessageStore(app, me.uid);
		ChatMessage pushed = new ChatMessage();
		pushed.setUid(101);
		pushed.setMsgId(me.uid);
		pushed.setStatus(3);
		pushed.setContent("{\"id\":" + x.gid + "}");
		store.saveMessage(pushed, "", "");
		assertEquals(1, store.countUnread(101));
		openFromList();
		waitFor("read", () -> {
			synchronized (server.state()) {
				return x.status == 2;
			}
		});
		assertEquals(0, store.countUnread(101));
	}

	@Test
	public void gn3_goodnightRemovedAfterReportsIsDeletedOnOpen() {
		State.Receipt x = goodnight(friend, me, "gn1.amr", "", "");
		synchronized (server.state()) {
			server.state().goodnights.get(x.gid).status = 0;
		}
		GoodnightActivity a = openFromList();
		waitForToast("该晚安被多人举报，已经删除，无法播放");
		assertTrue(x.deleted);
		assertEquals(View.VISIBLE, a.playPauseCheckBox.getVisibility());
	}

	@Test
	public void gn4_thankTheSender() {
		State.Receipt x = goodnight(friend, me, "gn1.amr", "", "");
		GoodnightActivity a = openFromList();
		a.findViewById(R.id.layout_thanks).performClick();
		waitForToast("感谢已发送");
		assertTrue(x.thanked);
		assertEquals("喜欢这款应用吗？到应用市场给我们一个好评吧", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		a.findViewById(R.id.layout_thanks).performClick();
		assertEquals("已经感谢过了,你也可以发私信感谢哦", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gn4_thanksRefusedByServerCanBeRetried() {
		State.Receipt x = goodnight(friend, me, "gn1.amr", "", "");
		x.thanked = true;
		GoodnightActivity a = openFromList();
		a.findViewById(R.id.layout_thanks).performClick();
		waitForToast("已经感谢过这条晚安了");
		assertFalse(a.isThanked);
	}

	@Test
	public void gn5_reportGoodnight() {
		State.Receipt x = goodnight(friend, me, "gn1.amr", "", "");
		GoodnightActivity a = openFromList();
		a.findViewById(R.id.btnTopRightBtn).performClick();
		tapSheet("举报：恶作剧");
		waitForToast("举报成功，我们会尽快处理");
		synchronized (server.state()) {
			State.Report r = server.state().reports.get(0);
			assertEquals(3, r.type);
			assertEquals(x.gid, r.targetId);
			assertEquals("{\"reason\":\"恶作剧\"}", r.data);
		}
	}

	@Test
	public void gn6_shareReceivedGoodnightToQq() {
		goodnight(friend, me, "gn1.amr", "", "");
		Tencent.shared.clear();
		GoodnightActivity a = openFromList();
		a.findViewById(R.id.layout_share).performClick();
		tapSheet("QQ好友");
		Bundle b = Tencent.shared.get(0);
		assertEquals("qq", b.getString("target"));
		assertEquals("来自「小星」的晚安祝福", b.getString("title"));
		assertTrue(b.getString("targetUrl").startsWith("http://m.sharehost.example/goodnight?mf_s=share&s_uid=" + me.uid + "&gkey="));
		waitForToast("分享成功");
	}
}
