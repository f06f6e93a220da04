package com.quaveto.goodmonight.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.ui.chat.ChatMessage;
import com.quaveto.goodmonight.ui.chat.ChatMessageStore;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.State;

public class GnListsTest extends GnTest {
	State.User me, friend;

	@Before
	public void users() throws Exception {
		me = signIn("me@example.com", "阿月");
		synchronized (server.state()) {
			friend = server.state().addUser("friend@example.com", "secret1", "小星", 2);
		}
	}

	@Test
	public void gn14_browseSentGoodnights() {
		for (int i = 0; i < 11; i++) goodnight(me, null, "", "c.jpg", "晚安" + i);
		MyGoodnightActivity a = start(MyGoodnightActivity.class, new Intent());
		waitFor("rows", () -> a.adapter != null);
		assertEquals(10, a.adapter.getCount());
		assertEquals("晚安10", a.adapter.getItem(0).content);
		a.pullRefreshList.pull(false);
		waitFor("more", () -> a.adapter.getCount() == 11);
		a.pullRefreshList.pull(true);
		waitFor("refresh", () -> a.adapter.getCount() == 10);
		a.listView.performItemClick(null, 0, 0);
		Goodnight opened = (Goodnight) shadowOf(a).getNextStartedActivity().getSerializableExtra("goodnight");
		assertEquals("晚安10", opened.content);
	}

	@Test
	public void gn15_deleteSentGoodnight() {
		State.Receipt x = goodnight(me, null, "", "c.jpg", "晚安");
		MyGoodnightActivity a = start(MyGoodnightActivity.class, new Intent());
		waitFor("rows", () -> a.adapter != null);
		longPress(a.listView, 0);
		confirm();
		waitFor("removed", () -> a.adapter.getCount() == 0);
		assertTrue(server.state().goodnights.get(x.gid).deleted);
	}

	MyReceivedGoodnightFragment received() {
		MyReceivedGoodnightActivity a = start(MyReceivedGoodnightActivity.class, new Intent());
		waitFor("rows", () -> a.myReceivedFragment.adapter != null && a.myCollectFragment != null);
		return a.myReceivedFragment;
	}

	@Test
	public void gn16_browseReceivedGoodnights() {
		for (int i = 0; i < 11; i++) goodnight(friend, me, "", "c.jpg", "晚安" + i);
		ChatMessageStore store = new ChatMessageStore(app, me.uid);
		ChatMessage pushed = new ChatMessage();
		pushed.setUid(101);
		pushed.setMsgId(me.uid);
		pushed.setStatus(3);
		pushed.setContent("{}");
		store.saveMessage(pushed, "", "");
		MyReceivedGoodnightFragment f = received();
		assertEquals(0, store.countUnread(101));
		assertEquals(10, f.adapter.getCount());
		f.pullRefreshList.pull(false);
		waitFor("more", () -> f.adapter.getCount() == 11);
		f.pullRefreshList.pull(true);
		waitFor("refresh", () -> f.adapter.getCount() == 10);
	}

	@Test
	public void gn16_noReceivedGoodnightsShowsEmptyLayout() {
		MyReceivedGoodnightActivity a = start(MyReceivedGoodnightActivity.class, new Intent());
		waitFor("empty", () -> a.myReceivedFragment.emptyLayout.getVisibility() == View.VISIBLE);
	}

	@Test
	public void gn17_collectAndUncollectReceivedGoodnight() {
		State.Receipt x = goodnight(friend, me, "", "c.jpg", "晚安");
		MyReceivedGoodnightFragment f = received();
		longPress(f.listView, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor("collected", () -> f.adapter.getItem(0).is_collect == 1);
		assertEquals(1, x.collect);
		MyCollectGoodnightFragment c = ((MyReceivedGoodnightActivity) f.getActivity()).myCollectFragment;
		waitFor("collect tab", () -> c.adapter != null && c.adapter.getCount() == 1);
		longPress(f.listView, 0);
		assertEquals("取消收藏", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor("uncollected", () -> f.adapter.getItem(0).is_collect == 0);
		assertEquals(0, x.collect);
	}

	@Test
	public void gn18_deleteReceivedGoodnight() {
		State.Receipt x = goodnight(friend, me, "", "c.jpg", "晚安");
		MyReceivedGoodnightFragment f = received();
		longPress(f.listView, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		confirm();
		waitFor("removed", () -> f.adapter.getCount() == 0);
		assertTrue(x.deleted);
	}

	@Test
	public void gn19_markAllReadThenClearAll() {
		State.Receipt x = goodnight(friend, me, "", "c.jpg", "晚安");
		MyReceivedGoodnightFragment f = received();
		f.getActivity().findViewById(R.id.btnTopRightBtn).performClick();
		tapSheet("全部标为已读");
		confirm();
		waitFor("read", () -> f.adapter.getCount() == 1 && f.adapter.getItem(0).status == 2);
		assertEquals(2, x.status);
		f.getActivity().findViewById(R.id.btnTopRightBtn).performClick();
		tapSheet("清空所有");
		confirm();
		waitFor("cleared", () -> f.emptyLayout.getVisibility() == View.VISIBLE);
		assertTrue(x.deleted);
	}

	@Test
	public void gn20_browseAndUncollectCollectedGoodnights() {
		for (int i = 0; i < 11; i++) {
			State.Receipt x = goodnight(friend, me, "", "c.jpg", "晚安" + i);
			x.collect = 1;
			x.collectSeq = i + 1;
		}
		MyReceivedGoodnightFragment f = received();
		MyCollectGoodnightFragment c = ((MyReceivedGoodnightActivity) f.getActivity()).myCollectFragment;
		waitFor("collected", () -> c.adapter != null && c.adapter.getCount() == 10);
		c.refreshListView.pull(false);
		waitFor("more", () -> c.adapter.getCount() == 11);
		c.refreshListView.pull(true);
		waitFor("refresh", () -> c.adapter.getCount() == 10);
		c.listView.performItemClick(null, 0, 0);
		assertEquals("晚安10", ((Goodnight) shadowOf(f.getActivity()).getNextStartedActivity().getSerializableExtra("goodnight")).content);
		longPress(c.listView, 0);
		confirm();
		waitFor("removed", () -> c.adapter.getCount() == 9);
	}
}
