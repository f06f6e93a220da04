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
import android.widget.EditText;
import android.widget.TextView;

import com.quaveto.goodmonight.ChannelTestBase;
import com.quaveto.goodmonight.R;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.State;

/** Channel catalogue jobs: lists by format and kind, keyword search, creation, owner panel, friend channels, my and a user's channels, user search. */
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
		idle(500);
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
		idle(0);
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
		assertEquals("频道名称已经被占用", toast());
		a.titleEdit.requestFocus();
		a.titleEdit.setText("");
		a.introEdit.requestFocus();
		assertEquals("频道名称必填", toast());
		a.titleEdit.setText("新的频道");
		a.findViewById(R.id.btn_save).performClick();
		assertEquals("频道简介至少10个字符", toast());
		a.introEdit.setText("每晚一个睡前小故事哦");
		a.findViewById(R.id.btn_save).performClick();
		assertEquals("请选择1~2个频道分类", toast());
		chooseKinds(a, 0, 1, 2);
		assertEquals("最多可选择两个分类", toast());
		assertTrue(!a.kindSelected);
		a.titleEdit.setText("");
		a.titleEdit.append("一二三四五六七八九十十一十二十三十四十五十六");
		assertEquals("", a.titleEdit.getText().toString());
		idle(300);
		synchronized (server.state()) {
			assertEquals(1, server.state().channels.values().stream().filter(c -> c.title.equals("已有频道")).count());
			assertTrue(server.state().channels.values().stream().noneMatch(c -> c.owner == me.uid));
		}
	}

	private ChannelShowActivity show;

	/** The owner panel, opened as the owner does: channel dropdown, then "详情". */
	private ChannelDetailActivity ownerPanel(State.Channel c) {
		show = start(ChannelShowActivity.class, channelIntent(ChannelShowActivity.class, c));
		waitFor("channel info", () -> show.channel != null);
		show.topRightButton.performClick();
		assertEquals(View.VISIBLE, show.dropdownDetail.getVisibility());
		show.dropdownDetail.performClick();
		ChannelDetailActivity d = start(ChannelDetailActivity.class, next(show, ChannelDetailActivity.class));
		waitFor("detail", () -> d.channel != null);
		return d;
	}

	@Test
	public void ch21_ch22_ownerPanelAndFollowers() throws Exception {
		State.User me = signIn("me@example.com", "me");
		State.Channel c = channel(me.uid, 1, "我的频道", "我的频道简介");
		for (int i = 1; i <= 11; i++) {
			State.Follow f = follow(user("fan" + i).uid, c.id);
			if (i > 1) f.time -= 3 * 86400;
		}
		ChannelDetailActivity d = ownerPanel(c);
		assertEquals("频道管理", title(d));
		assertEquals("1", d.booksTodayView.getText().toString());
		assertEquals("11", d.booksTotalView.getText().toString());
		d.findViewById(R.id.layout_all_book_bar).performClick();
		ChannelUsersActivity all = start(ChannelUsersActivity.class, next(d, ChannelUsersActivity.class));
		assertEquals("所有关注用户", title(all));
		waitFor("followers", () -> count(all.listView) == 10);
		assertEquals("fan11", texts(all.listView, R.id.tv_name).get(0));
		all.pullListView.pull(false);
		waitFor("more followers", () -> count(all.listView) == 11);
		click(all.listView, 10);
		assertEquals(Integer.parseInt(all.userAdapter.getItem(10).uid), next(all, ProfileActivity.class).getIntExtra("uid", 0));
		d.findViewById(R.id.layout_new_book_bar).performClick();
		ChannelUsersActivity today = start(ChannelUsersActivity.class, next(d, ChannelUsersActivity.class));
		assertEquals("今日新增关注用户", title(today));
		waitFor("today's followers", () -> count(today.listView) == 1);
		assertEquals(List.of("fan1"), texts(today.listView, R.id.tv_name));
	}

	@Test
	public void ch22_followersPulledUpAfterAnEmptyFirstPage() throws Exception {
		State.User me = signIn("me@example.com", "me");
		State.Channel c = channel(me.uid, 1, "我的频道", "我的频道简介");
		ChannelDetailActivity d = ownerPanel(c);
		d.findViewById(R.id.layout_all_book_bar).performClick();
		ChannelUsersActivity all = start(ChannelUsersActivity.class, next(d, ChannelUsersActivity.class));
		waitFor("the empty first page", () -> com.b.a.a_2.pending.get() == 0);
		follow(user("fan1").uid, c.id);
		all.pullListView.pull(false);
		waitFor("the new follower", () -> count(all.listView) == 1);
		assertEquals("fan1", texts(all.listView, R.id.tv_name).get(0));
	}

	@Test
	public void ch23_editChannelIntro() throws Exception {
		State.User me = signIn("me@example.com", "me");
		State.Channel c = channel(me.uid, 1, "我的频道", "旧的频道简介内容");
		ChannelDetailActivity d = ownerPanel(c);
		d.findViewById(R.id.layout_edt_intro_bar).performClick();
		Intent edit = shadowOf(d).getNextStartedActivityForResult().intent;
		EditChannelIntroActivity e = start(EditChannelIntroActivity.class, edit);
		EditText intro = e.findViewById(R.id.edt_intro);
		assertEquals("旧的频道简介内容", intro.getText().toString());
		intro.setText("");
		e.saveButton.performClick();
		assertEquals("频道简介必填", toast());
		intro.setText("太短了");
		e.saveButton.performClick();
		assertEquals("频道简介至少10个字符", toast());
		intro.setText("每晚在这里说一句晚安吧");
		e.saveButton.performClick();
		waitForToast("已保存");
		assertTrue(e.isFinishing());
		synchronized (server.state()) {
			assertEquals("每晚在这里说一句晚安吧", c.intro);
		}
		shadowOf(d).receiveResult(edit, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
		waitFor("the channel reloads its info", () -> "每晚在这里说一句晚安吧".equals(show.dropdownIntro.getText().toString()));
	}

	@Test
	public void ch24_ch25_addAndRemoveFriendChannels() throws Exception {
		State.User me = signIn("me@example.com", "me");
		State.User owner = user("owner");
		State.Channel c = channel(me.uid, 1, "我的频道", "我的频道简介");
		synchronized (server.state()) {
			for (int i = 1; i <= 3; i++) c.friends.add(channel(owner.uid, 1, "友情" + i, "简介").id);
		}
		State.Channel picked = channel(owner.uid, 1, "月光电台", "睡前听");
		State.Channel sixth = channel(owner.uid, 1, "星空频道", "看星星");
		ChannelDetailActivity d = ownerPanel(c);
		d.findViewById(R.id.layout_friend_channel_bar).performClick();
		ChannelFriendsActivity f = start(ChannelFriendsActivity.class, next(d, ChannelFriendsActivity.class));
		assertEquals("设置友情频道", title(f));
		waitFor("friend channels", () -> count(f.listView) == 3);
		f.findViewById(R.id.btnTopRightBtn).performClick();
		Intent pickIntent = shadowOf(f).getNextStartedActivity();
		ChannelPicUpActivity p = start(ChannelPicUpActivity.class, pickIntent);
		assertEquals("选择频道", title(p));
		p.searchInput.setText("月光");
		p.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor("search results", () -> count(p.listView) == 1);
		click(p.listView, 0);
		assertTrue(p.isFinishing());
		shadowOf(f).receiveResult(pickIntent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		waitFor("row appended", () -> count(f.listView) == 4);
		assertEquals("月光电台", texts(f.listView, R.id.tv_title).get(3));
		waitFor("the open channel reloads its friends", () -> count(show.friendsList) == 4);
		synchronized (server.state()) {
			c.friends.add(sixth.id);
		}
		f.pullRefreshList.pull(true);
		waitFor("five friends", () -> count(f.listView) == 5);
		f.findViewById(R.id.btnTopRightBtn).performClick();
		assertEquals("最多只能添加5个", toast());
		assertNull(shadowOf(f).getNextStartedActivity());
		assertTrue(longClick(f.listView, 0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("row removed", () -> count(f.listView) == 4);
		assertTrue(!texts(f.listView, R.id.tv_title).contains("星空频道"));
		synchronized (server.state()) {
			assertTrue(!c.friends.contains(sixth.id));
			assertTrue(c.friends.contains(picked.id));
		}
	}

	@Test
	public void ch24_badPickOrServerLimit() throws Exception {
		State.User me = signIn("me@example.com", "me");
		State.Channel c = channel(me.uid, 1, "我的频道", "我的频道简介");
		ChannelFriendsActivity f = start(ChannelFriendsActivity.class, new Intent(app, ChannelFriendsActivity.class).putExtra("key_channel_id", c.id));
		f.findViewById(R.id.btnTopRightBtn).performClick();
		Intent pickIntent = shadowOf(f).getNextStartedActivity();
		shadowOf(f).receiveResult(pickIntent, android.app.Activity.RESULT_OK, new Intent());
		assertEquals("出错了", toast());
		synchronized (server.state()) {
			for (int i = 0; i < 5; i++) c.friends.add(channel(me.uid, 1, "友情" + i, "简介").id);
		}
		State.Channel extra = channel(me.uid, 1, "多余的", "简介");
		shadowOf(f).receiveResult(pickIntent, android.app.Activity.RESULT_OK, new Intent().putExtra("key_data_channel_id", extra.id));
		waitForToast("友情频道已达上限");
		ChannelFriendsActivity bad = start(ChannelFriendsActivity.class, new Intent(app, ChannelFriendsActivity.class));
		assertTrue(bad.isFinishing());
	}

	@Test
	public void ch26_myOwnChannelsWithReviewState() throws Exception {
		State.User me = signIn("me@example.com", "me");
		int[] verify = {1, 2, 0};
		for (int i = 0; i < 11; i++) channel(me.uid, 1, "我的" + i, "简介").verify = verify[i % 3];
		channel(user("owner").uid, 1, "别人的", "简介");
		MyOwnChannelActivity a = start(MyOwnChannelActivity.class, new Intent(app, MyOwnChannelActivity.class));
		assertEquals("我创建的频道", title(a));
		waitFor("my channels", () -> count(a.listView) == 10);
		assertEquals(List.of("我的10", "我的9", "我的8"), texts(a.listView, R.id.tv_title).subList(0, 3));
		assertEquals(List.of("等待审核", "通过", "审核不通过"), texts(a.listView, R.id.tv_new_count).subList(0, 3));
		a.pullRefreshList.pull(false);
		waitFor("more", () -> count(a.listView) == 11);
		click(a.listView, 0);
		next(a, ChannelShowActivity.class);
		a.findViewById(R.id.btnTopRightBtn).performClick();
		next(a, ChannelCreateActivity.class);
	}

	@Test
	public void ch27_channelsAUserJoined() throws Exception {
		signIn("me@example.com", "me");
		State.User other = user("小明");
		State.User owner = user("owner");
		for (int i = 1; i <= 11; i++) follow(other.uid, channel(owner.uid, i == 11 ? 3 : 1, "加入的" + i, "简介").id);
		ChannelUserBookActivity a = start(ChannelUserBookActivity.class, new Intent(app, ChannelUserBookActivity.class)
				.putExtra("key_user_id", other.uid).putExtra("key_title", "小明"));
		assertEquals("小明 加入的频道", title(a));
		waitFor("channels", () -> count(a.listView) == 10);
		assertEquals("加入的11", texts(a.listView, R.id.tv_title).get(0));
		a.refreshList.pull(false);
		waitFor("more", () -> count(a.listView) == 11);
		click(a.listView, 0);
		next(a, ChannelShowAudioActivity.class);
	}

	@Test
	public void ch29_searchUsersToChat() throws Exception {
		signIn("me@example.com", "me");
		for (int i = 1; i <= 11; i++) user("晚安君" + i);
		State.User other = user("路人");
		SearchToChatActivity a = start(SearchToChatActivity.class, new Intent(app, SearchToChatActivity.class));
		a.searchInput.setText("   ");
		a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle(300);
		assertNull(a.searchAdapter);
		a.searchInput.setText("晚安君");
		a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor("users", () -> count(a.resultListView) == 10);
		assertEquals("晚安君11", texts(a.resultListView, R.id.tv_name).get(0));
		a.pullRefreshList.pull(false);
		waitFor("more users", () -> count(a.resultListView) == 11);
		a.searchInput.setText("路人");
		a.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor("one user", () -> count(a.resultListView) == 1);
		click(a.resultListView, 0);
		assertEquals(other.uid, next(a, com.quaveto.goodmonight.ui.chat.ChatActivity.class).getIntExtra("recv_id", 0));
		row(a.resultListView, 0).findViewById(R.id.img_avatar).performClick();
		assertEquals(other.uid, next(a, ProfileActivity.class).getIntExtra("uid", 0));
		assertTrue(a.isFinishing());
	}
}
