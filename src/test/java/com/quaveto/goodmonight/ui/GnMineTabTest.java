package com.quaveto.goodmonight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.ui.activity.AchievementActivity;
import com.quaveto.goodmonight.ui.chat.ChatMessage;
import com.quaveto.goodmonight.ui.chat.ChatMessageStore;
import com.quaveto.goodmonight.util.AlarmDao;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.DesUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.State;

public class GnMineTabTest extends AppTest {
	FragmentMine openMineTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottomItemMine).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ((MineHandler) FragmentMine.messageHandler).fragment;
	}

	@Test
	public void gn1_mineTabSummary() throws Exception {
		State.User me = signIn("me@example.com", "阿月");
		synchronized (server.state()) {
			me.intro = "早睡早起";
			me.nickname = "阿月月";
			State.Show sh = new State.Show();
			sh.id = server.state().next();
			sh.uid = me.uid;
			server.state().shows.put(sh.id, sh);
			State.Follow f = new State.Follow();
			f.id = server.state().next();
			f.uid = me.uid;
			f.channelId = 1; // the task square, which a user's own count includes
			server.state().follows.add(f);
		}
		Alarm alarm = new Alarm();
		alarm.alarmHour = 22;
		alarm.alarmMinute = 5;
		new AlarmDao(app, me.uid).insertAlarm(alarm);
		ChatMessage pushed = new ChatMessage();
		pushed.setUid(101);
		pushed.setMsgId(me.uid);
		pushed.setStatus(3);
		pushed.setContent("{}");
		new ChatMessageStore(app, me.uid).saveMessage(pushed, "", "");
		View mine = openMineTab().getView();
		waitFor("intro", () -> "早睡早起".equals(((TextView) mine.findViewById(R.id.tv_intro)).getText().toString()));
		assertEquals("阿月月", ((TextView) mine.findViewById(R.id.tvTopTitle)).getText().toString());
		assertEquals("1", ((TextView) mine.findViewById(R.id.tv_publishs)).getText().toString());
		assertEquals("1", ((TextView) mine.findViewById(R.id.tv_channels)).getText().toString());
		assertEquals(1, ((ListView) mine.findViewById(R.id.alarmList)).getAdapter().getCount());
		View badge = ((ViewGroup) mine.findViewById(R.id.layout_goodnight_received_bar).getParent()).getChildAt(1);
		assertEquals(View.VISIBLE, badge.getVisibility());
	}

	@Test
	public void gn26_viewMyAchievements() throws Exception {
		State.User me = signIn("me@example.com", "阿月");
		FragmentMine mine = openMineTab();
		assertEquals(View.VISIBLE, mine.achievementBadge.getVisibility());
		mine.getView().findViewById(R.id.layout_achievement_bar).performClick();
		assertNull(mine.achievementBadge);
		assertEquals(1, AppPrefs.getInstance(app).getNewTipsAchievement());
		Intent intent = shadowOf(mine.getActivity()).getNextStartedActivity();
		AchievementActivity a = Robolectric.buildActivity(AchievementActivity.class, intent).setup().get();
		assertEquals("我的晚安成就", ((TextView) a.findViewById(R.id.tvTopTitle)).getText().toString());
		Uri url = Uri.parse(shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("https://m.sampleapp.example/user_achievement", url.getScheme() + "://" + url.getHost() + url.getPath());
		assertEquals(String.valueOf(me.uid), url.getQueryParameter("uid"));
		JSONObject key = new JSONObject(DesUtils.decrypt(url.getQueryParameter("gkey"), "YOUR_KEY"));
		assertEquals(String.valueOf(me.uid), key.getString("uid"));
		assertEquals(url.getQueryParameter("time"), key.getString("time"));
	}
}
