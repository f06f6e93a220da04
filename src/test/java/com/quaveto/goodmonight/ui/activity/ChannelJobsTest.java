package com.quaveto.goodmonight.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quaveto.goodmonight.ChannelTestBase;
import com.quaveto.goodmonight.R;

import org.junit.Test;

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
}
