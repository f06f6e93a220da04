package com.quaveto.goodmonight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quaveto.goodmonight.ChannelTestBase;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.activity.ChannelShowActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.ui.activity.NotLoginMainActivity;
import com.quaveto.goodmonight.ui.activity.RecommendChannelActivity;
import com.quaveto.goodmonight.ui.task.TaskSquareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stubserver.State;

public class ChannelTabJobsTest extends ChannelTestBase {

	/** Section titles and channel titles, row by row. */
	static List<String> titles(ListView list) {
		List<String> out = new java.util.ArrayList<>();
		for (int i = 0; i < count(list); i++) {
			TextView t = row(list, i).findViewById(R.id.tv_section_title);
			out.add((t != null ? t : (TextView) row(list, i).findViewById(R.id.tv_title)).getText().toString());
		}
		return out;
	}

	private MainActivity main(int tab) {
		return start(MainActivity.class, new Intent(app, MainActivity.class).putExtra("show_item", tab));
	}

	@Test
	public void ch1_browseFollowedChannels() throws Exception {
		State.User me = signIn("me@example.com", "me");
		State.User owner = user("owner");
		for (int i = 1; i <= 11; i++) follow(me.uid, channel(owner.uid, 1, "频道" + i, "简介" + i).id);
		State.Channel fresh = channel(owner.uid, 1, "新频道", "有新内容");
		follow(me.uid, fresh.id);
		show(fresh, owner.uid, "new");
		MainActivity a = main(0);
		PullToRefreshListView pull = a.findViewById(R.id.pull_refresh_list);
		ListView list = pull.getRefreshableView();
		waitFor("first page", () -> count(list) == 10);
		assertEquals("新频道", texts(list, R.id.tv_title).get(0));
		assertEquals("有新内容", texts(list, R.id.tv_intro).get(0));
		assertEquals("1", texts(list, R.id.tv_new_count).get(0));
		pull.pull(false);
		waitFor("second page", () -> count(list) == 12);
		assertEquals("频道1", texts(list, R.id.tv_title).get(11));
		pull.onRefreshComplete();
		pull.pull(true);
		waitFor("refreshed", () -> count(list) == 10 && !pull.isRefreshing());
		click(list, 0);
		assertEquals(fresh.id, next(a, ChannelShowActivity.class).getIntExtra("channel_id", 0));
	}

	@Test
	public void ch1_guestSeesEmptyLayout() {
		NotLoginMainActivity a = start(NotLoginMainActivity.class, new Intent(app, NotLoginMainActivity.class));
		a.findViewById(R.id.bottomItemSpeed).performClick();
		idle(0);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_empty).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.pull_refresh_list).getVisibility());
	}

	@Test
	public void ch3_ch4_discoverBannersAndRecommendations() throws Exception {
		signIn("me@example.com", "me");
		State.User owner = user("owner");
		State.Channel hot = channel(owner.uid, 1, "热门的", "很多人关注");
		channel(owner.uid, 2, "最新的", "刚刚创建");
		follow(user("fan").uid, hot.id);
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("show_item", 1)).setup();
		MainActivity a = screen.get();
		ListView list = a.findViewById(R.id.listview_channel);
		waitFor("recommendations", () -> count(list) == 9);
		assertEquals(List.of("热门频道", "热门的", "最新的", "最新频道", "最新的", "热门的", "活跃频道", "最新的", "热门的"), titles(list));
		click(list, 1);
		assertEquals(hot.id, next(a, ChannelShowActivity.class).getIntExtra("channel_id", 0));
		ViewPager pager = a.findViewById(R.id.viewpager_recommend);
		waitFor("banners", () -> pager.getAdapter() != null);
		assertEquals(1000, pager.getCurrentItem());
		((View) pager.getAdapter().instantiateItem(pager, 999)).performClick();
		assertEquals(hot.id, next(a, ChannelShowActivity.class).getIntExtra("channel_id", 0));
		((View) pager.getAdapter().instantiateItem(pager, 1000)).performClick();
		next(a, TaskSquareActivity.class);
		idle(5000);
		assertEquals(1001, pager.getCurrentItem());
		screen.destroy();
		idle(5000);
		assertEquals("no scrolling once the screen is gone", 1001, pager.getCurrentItem());
	}

	@Test
	public void ch5_recommendedCategoryMore() throws Exception {
		signIn("me@example.com", "me");
		State.User owner = user("owner");
		for (int i = 1; i <= 12; i++) channel(owner.uid, 1, "频道" + i, "简介");
		MainActivity a = main(1);
		ListView list = a.findViewById(R.id.listview_channel);
		waitFor("recommendations", () -> count(list) > 0);
		row(list, 5).findViewById(R.id.tv_section_more).performClick();
		Intent i = next(a, RecommendChannelActivity.class);
		RecommendChannelActivity r = start(RecommendChannelActivity.class, i);
		assertEquals("最新频道", ((TextView) r.findViewById(R.id.tvTopTitle)).getText().toString());
		PullToRefreshListView pull = r.findViewById(R.id.pull_refresh_list);
		ListView rl = pull.getRefreshableView();
		waitFor("first page", () -> count(rl) == 10);
		assertEquals("频道12", titles(rl).get(0));
		pull.pull(false);
		waitFor("second page", () -> count(rl) == 12);
		assertEquals("频道1", titles(rl).get(11));
		click(rl, 11);
		next(r, ChannelShowActivity.class);
	}

	@Test
	public void ch2_unfollowFromList() throws Exception {
		State.User me = signIn("me@example.com", "me");
		State.User owner = user("owner");
		State.Channel keep = channel(owner.uid, 1, "留下", "留下的频道");
		State.Channel drop = channel(owner.uid, 1, "取消", "要取消的频道");
		follow(me.uid, 1);
		follow(me.uid, keep.id);
		follow(me.uid, drop.id);
		AppPrefs.getInstance(app).setTaskSquareBookState(1);
		MainActivity a = main(0);
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		waitFor("list", () -> count(list) == 3);
		assertTrue(longClick(list, 0));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("reloaded", () -> count(list) == 2);
		assertEquals(List.of("留下", "任务广场"), texts(list, R.id.tv_title));
		longClick(list, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("reloaded", () -> count(list) == 1);
		assertEquals(0, AppPrefs.getInstance(app).getTaskSquareBookState());
		synchronized (server.state()) {
			assertEquals(null, server.state().follow(me.uid, drop.id));
			assertEquals(null, server.state().follow(me.uid, 1));
		}
	}
}
