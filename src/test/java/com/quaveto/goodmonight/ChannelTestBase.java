package com.quaveto.goodmonight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;

import stubserver.State;

/** Seeding of channels, follows and shows on the stand-in server, and list helpers, for the channel tests. */
public abstract class ChannelTestBase extends AppTest {

	protected State.Channel channel(int owner, int type, String title, String intro, int... kinds) {
		synchronized (server.state()) {
			State.Channel c = new State.Channel();
			c.id = server.state().next();
			c.owner = owner;
			c.type = type;
			c.title = title;
			c.intro = intro;
			for (int k : kinds) c.kinds.add(k);
			server.state().channels.put(c.id, c);
			return c;
		}
	}

	protected State.Follow follow(int uid, int channelId) {
		synchronized (server.state()) {
			State.Follow f = new State.Follow();
			f.id = server.state().next();
			f.uid = uid;
			f.channelId = channelId;
			server.state().follows.add(f);
			return f;
		}
	}

	protected State.Show show(State.Channel c, int uid, String content) {
		synchronized (server.state()) {
			State.Show sh = new State.Show();
			sh.id = server.state().next();
			sh.channelId = c.id;
			sh.uid = uid;
			sh.type = c.type;
			sh.content = content;
			server.state().shows.put(sh.id, sh);
			return sh;
		}
	}

	protected State.User user(String nickname) {
		synchronized (server.state()) {
			return server.state().addUser(nickname + "@example.com", "secret1", nickname, 2);
		}
	}

	/** Runs the main looper for ms of its clock. */
	protected static void idle(long ms) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	protected static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The started activity's Intent, after checking which screen it opens. */
	protected Intent next(Activity from, Class<?> expected) {
		Intent i = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertNotNull("nothing started", i);
		org.junit.Assert.assertEquals(expected.getName(), i.getComponent().getClassName());
		return i;
	}

	/** Texts of one view id in every row the list binds (headers/footers left out). */
	protected static java.util.List<String> texts(ListView list, int id) {
		java.util.List<String> out = new java.util.ArrayList<>();
		android.widget.ListAdapter a = list.getAdapter();
		if (a == null) return out;
		for (int i = list.getHeaderViewsCount(); i < a.getCount() - list.getFooterViewsCount(); i++) {
			View row = a.getView(i, null, list);
			View v = row == null ? null : row.findViewById(id);
			if (v instanceof TextView) out.add(((TextView) v).getText().toString());
		}
		return out;
	}

	protected static int count(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The bound view of row position (headers not counted), for tapping the buttons inside it. */
	protected static View row(ListView list, int position) {
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	/** Taps the first view under root showing text (a sheet item, a dialog row). */
	protected static boolean clickText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root.performClick();
		if (root instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) if (clickText(g.getChildAt(i), text)) return true;
		}
		return false;
	}

	/** Picks an item of the action sheet shown last. */
	protected static void pick(String item) {
		org.junit.Assert.assertTrue(item, clickText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), item));
	}

	/** The channel screen ActivityLauncher.openChannel builds for a channel. */
	protected Intent channelIntent(Class<?> screen, State.Channel c) {
		return new Intent(app, screen).putExtra("channel_id", c.id).putExtra("channel_type", c.type);
	}

	/** Taps row position (headers not counted). */
	protected static void click(ListView list, int position) {
		position += list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	protected static boolean longClick(ListView list, int position) {
		position += list.getHeaderViewsCount();
		return list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
	}
}
