package com.quaveto.goodmonight.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quaveto.goodmonight.ChannelTestBase;
import com.quaveto.goodmonight.R;

import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.State;

/** Channel catalogue jobs: lists by format and kind, keyword search, creation, owner panel, friend channels, my and a user's channels. */
public class ChannelJobsTest extends ChannelTestBase {

	private static String title(android.app.Activity a) {
		return ((TextView) a.findViewById(R.id.tvTopTitle)).getText().toString();
	}

	@Test
	public void ch6_channelsByFormatAndKind() throws Exception {
		signIn("me@example.com", "me");
		State.User owner = user("owner");
		for (int i = 1; i <= 11; i++) channel(owner.uid, 1, "文字" + i, "简介", 2);
		channel(owner.uid, 2, "图文频道", "简介", 1);
		ChannelSearchActivity s = start(ChannelSearchActivity.class, new Intent(app, ChannelSearchActivity.class));
		waitFor("kinds", () -> count(s.kindListView) == 8);
		assertEquals("音乐", texts(s.kindListView, R.id.tv_title).get(1));
		s.findViewById(R.id.img_type_text).performClick();
		ChannelListActivity texts = start(ChannelListActivity.class, next(s, ChannelListActivity.class));
		assertEquals("文字", title(texts));
		waitFor("text channels", () -> count(texts.listView) == 10);
		texts.pullRefreshList.pull(false);
		waitFor("more text channels", () -> count(texts.listView) == 11);
		click(s.kindListView, 1);
		Intent i = next(s, ChannelListActivity.class);
		assertEquals(2, i.getIntExtra("type", 0));
		ChannelListActivity kind = start(ChannelListActivity.class, i);
		assertEquals("音乐", title(kind));
		waitFor("kind channels", () -> count(kind.listView) == 10);
		assertEquals("文字11", texts(kind.listView, R.id.tv_title).get(0));
		click(kind.listView, 0);
		next(kind, ChannelShowActivity.class);
	}

	@Test
	public void ch7_searchChannelsByKeyword() throws Exception {
		signIn("me@example.com", "me");
		State.User owner = user("owner");
		for (int i = 1; i <= 11; i++) channel(owner.uid, 3, "晚安电台" + i, "睡前听");
		channel(owner.uid, 1, "读书会", "一起读书");
		ChannelSearchActivity s = start(ChannelSearchActivity.class, new Intent(app, ChannelSearchActivity.class));
		s.searchInput.requestFocus();
		s.searchInput.setText("电台");
		s.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor("results", () -> count(s.listView) == 10);
		assertEquals("晚安电台11", texts(s.listView, R.id.tv_title).get(0));
		s.pullRefreshList.pull(false);
		waitFor("more results", () -> count(s.listView) == 11);
		click(s.listView, 0);
		next(s, ChannelShowAudioActivity.class);
		s.searchInput.setText("没有这个");
		s.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor("empty layout", () -> s.emptyLayout.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, s.pullRefreshList.getVisibility());
	}

	@Test
	public void ch7_blankKeywordSendsNothing() throws Exception {
		signIn("me@example.com", "me");
		ChannelSearchActivity s = start(ChannelSearchActivity.class, new Intent(app, ChannelSearchActivity.class));
		waitFor("kinds", () -> count(s.kindListView) == 8);
		s.searchInput.setText("   ");
		s.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		assertNull(s.channelAdapter);
		assertEquals(View.GONE, s.findViewById(R.id.layout_channel_search_result).getVisibility());
	}

	/** The wizard up to step 3 for a text channel, with title and intro typed (focus moved off the title). */
	private ChannelCreateActivity wizard(String title, String intro) {
		ChannelCreateActivity a = start(ChannelCreateActivity.class, new Intent(app, ChannelCreateActivity.class));
		waitFor("privilege and kinds", () -> a.flag && a.kindNames != null);
		a.createButton.performClick();
		a.findViewById(R.id.img_type_text).performClick();
		assertEquals("创建文字频道", title(a));
		a.titleEdit.requestFocus();
		a.titleEdit.setText(title);
		a.introEdit.requestFocus();
		a.introEdit.setText(intro);
		return a;
	}

	private static void chooseKinds(ChannelCreateActivity a, int... which) {
		a.findViewById(R.id.layout_kind).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		for (int w : which) shadowOf(d).clickOnItem(w);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void ch11_ch12_createChannelAndInvite() throws Exception {
		State.User me = signIn("me@example.com", "me");
		ChannelCreateActivity a = wizard("晚安故事会", "每晚一个睡前小故事哦");
		waitFor("title checked", () -> a.titleStatus == 1);
		chooseKinds(a, 0, 2);
		assertEquals("情感 读书 ", a.kindText.getText().toString());
		a.findViewById(R.id.btn_save).performClick();
		waitFor("step 4", () -> a.step == 4);
		assertEquals("创建完成", title(a));
		State.Channel c;
		synchronized (server.state()) {
			c = server.state().channels.get(a.channel.id);
			assertEquals(me.uid, c.owner);
			assertEquals("晚安故事会", c.title);
			assertEquals(List.of(1, 3), c.kinds);
		}
		Tencent.shared.clear();
		a.findViewById(R.id.btn_invite).performClick();
		pick("QQ好友");
		Bundle qq = Tencent.shared.get(0);
		assertEquals("我创建了一个有趣的频道，快来一起玩吧~", qq.getString("title"));
		assertEquals("「晚安故事会」 每晚一个睡前小故事哦", qq.getString("summary"));
		assertTrue(qq.getString("targetUrl").endsWith("share_type=invite&channel_id=" + c.id));
		a.findViewById(R.id.btnTopRightBtn).performClick();
		assertEquals(c.id, next(a, ChannelShowActivity.class).getIntExtra("channel_id", 0));
	}

	@Test
	public void ch11_createNotAllowedByServer() throws Exception {
		State.User me = signIn("me@example.com", "me");
		for (int i = 0; i < 3; i++) channel(me.uid, 1, "我的" + i, "简介简介简介简介");
		ChannelCreateActivity a = start(ChannelCreateActivity.class, new Intent(app, ChannelCreateActivity.class));
		waitFor("privilege", () -> "暂时无法创建".equals(a.createButton.getText().toString()));
		a.createButton.performClick();
		assertEquals(1, a.step);
	}

	@Test
	public void ch11_wizardChecks() throws Exception {
		State.User me = signIn("me@example.com", "me");
		channel(user("owner").uid, 1, "已有频道", "简介简介简介简介");
		ChannelCreateActivity a = wizard("已有频道", "太短");
		waitForToast("频道名称已经被占用");
		a.findViewById(R.id.btn_save).performClick();
		assertEquals("频道名称已经被占用", ShadowToast.getTextOfLatestToast());
		a.titleEdit.requestFocus();
		a.titleEdit.setText("");
		a.introEdit.requestFocus();
		assertEquals("频道名称必填", ShadowToast.getTextOfLatestToast());
		a.titleEdit.setText("新的频道");
		a.findViewById(R.id.btn_save).performClick();
		assertEquals("频道简介至少10个字符", ShadowToast.getTextOfLatestToast());
		a.introEdit.setText("每晚一个睡前小故事哦");
		a.findViewById(R.id.btn_save).performClick();
		assertEquals("请选择1~2个频道分类", ShadowToast.getTextOfLatestToast());
		chooseKinds(a, 0, 1, 2);
		assertEquals("最多可选择两个分类", ShadowToast.getTextOfLatestToast());
		assertTrue(!a.kindSelected);
		a.titleEdit.setText("");
		a.titleEdit.append("一二三四五六七八九十十一十二十三十四十五十六");
		assertEquals("", a.titleEdit.getText().toString());
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
		synchronized (server.state()) {
			assertEquals(1, server.state().channels.values().stream().filter(c -> c.title.equals("已有频道")).count());
			assertTrue(server.state().channels.values().stream().noneMatch(c -> c.owner == me.uid));
		}
	}
}
