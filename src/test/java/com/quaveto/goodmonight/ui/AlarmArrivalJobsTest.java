package com.quaveto.goodmonight.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.ui.activity.ClockFullScreenActivity;
import com.quaveto.goodmonight.ui.activity.GoodnightActivity;
import com.quaveto.goodmonight.ui.activity.MyReceivedGoodnightActivity;
import com.quaveto.goodmonight.ui.chat.ChatMessageStore;
import com.quaveto.goodmonight.util.AlarmDao;
import com.quaveto.goodmonight.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import stubserver.State;

/** The daily alarm good-night: AlarmReceiver fired by the system alarm, then the full-screen alert. */
public class AlarmArrivalJobsTest extends AppTest {
	private State.User me;

	/** Me, and Bob's world good-nights the server hands out at alarm time. */
	private void seed() throws Exception {
		me = signIn("a@x.com", "Ann");
		synchronized (server.state()) {
			State.User bob = server.state().addUser("b@x.com", "pw1234", "Bob", 1);
			for (int i = 0; i < 2; i++) {
				State.Goodnight g = new State.Goodnight();
				g.id = server.state().next();
				g.uid = bob.uid;
				g.type = 3;
				g.spread = 1;
				server.state().goodnights.put(g.id, g);
			}
		}
	}

	/** A local alarm set to the current minute (the next one if this minute is nearly over) on today's weekday, scheduled. */
	private void alarmNow(int dayOffset) throws InterruptedException {
		Calendar now = Calendar.getInstance();
		if (now.get(Calendar.SECOND) >= 50) {
			Thread.sleep((61 - now.get(Calendar.SECOND)) * 1000L);
			now = Calendar.getInstance();
		}
		Alarm a = new Alarm();
		a.alarmHour = now.get(Calendar.HOUR_OF_DAY);
		a.alarmMinute = now.get(Calendar.MINUTE);
		a.gender = 3;
		a.status = 1;
		int[] days = new int[7];
		days[(now.get(Calendar.DAY_OF_WEEK) + 5 + dayOffset) % 7] = 1;
		a.monday = days[0]; a.tuesday = days[1]; a.wednesday = days[2]; a.thursday = days[3];
		a.friday = days[4]; a.saturday = days[5]; a.sunday = days[6];
		a.id = new AlarmDao(app, me.uid).insertAlarm(a);
		AppUtils.scheduleAlarm(app, a);
	}

	private void fire() {
		ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		am.fireAlarm(am.getScheduledAlarms().get(0));
	}

	private int storedGoodnights() {
		return new ChatMessageStore(app, me.uid).getHistory(101, Integer.MAX_VALUE, 10).size();
	}

	/** Fires today's alarm with nothing else open and returns the full-screen alert's intent. */
	private Intent alarmGoodnight() throws Exception {
		seed();
		alarmNow(0);
		fire();
		waitFor("alert", () -> shadowOf(app).peekNextStartedActivity() != null);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void alarm6_alarmFetchesTheDailyGoodnight() throws Exception {
		seed();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottomItemMine).performClick();
		shadowOf(main.getMainLooper()).idle();
		assertEquals(View.GONE, main.mineBadge.getVisibility());
		alarmNow(0);
		fire();
		waitFor("alert", () -> shadowOf(app).peekNextStartedActivity() != null);
		Intent alert = shadowOf(app).getNextStartedActivity();
		assertEquals(ClockFullScreenActivity.class.getName(), alert.getComponent().getClassName());
		assertEquals("Bob", ((Goodnight) alert.getSerializableExtra("key_goodnight")).nickname);
		assertEquals(1, storedGoodnights());
		assertEquals(View.VISIBLE, main.mineBadge.getVisibility());
		synchronized (server.state()) {
			assertEquals(1, server.state().receipts.size());
		}
	}

	@Test
	public void alarm6_busyAppGetsNotificationInstead() throws Exception {
		seed();
		app.setDoing(true);
		alarmNow(0);
		fire();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor("notification", () -> shadowOf(nm).getNotification(9528) != null);
		assertEquals("Bob 发来一条晚安", shadowOf(shadowOf(nm).getNotification(9528)).getContentText().toString());
		assertNull(shadowOf(app).getNextStartedActivity());
		app.setDoing(false);
	}

	@Test
	public void alarm6_onlyAtAnAlarmMinuteAndOnceADay() throws Exception {
		seed();
		alarmNow(1);
		fire();
		Thread.sleep(300);
		shadowOf(app.getMainLooper()).idle();
		assertEquals(0, storedGoodnights());
		alarmNow(0);
		fire();
		waitFor("first", () -> storedGoodnights() == 1);
		fire();
		Thread.sleep(300);
		shadowOf(app.getMainLooper()).idle();
		assertEquals(1, storedGoodnights());
		synchronized (server.state()) {
			assertEquals(1, server.state().receipts.size());
		}
	}

	@Test
	public void alarm7_alertShowsSenderAndOpensTheGoodnight() throws Exception {
		Intent alert = alarmGoodnight();
		ActivityController<ClockFullScreenActivity> c = Robolectric.buildActivity(ClockFullScreenActivity.class, alert).setup();
		ClockFullScreenActivity screen = c.get();
		assertEquals("Bob", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(!screen.isFinishing());
		screen.findViewById(R.id.btn_confirm).performClick();
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(GoodnightActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("Bob", ((Goodnight) open.getSerializableExtra("goodnight")).nickname);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void alarm7_moreGoodnightsShowTheCountAndOpenTheList() throws Exception {
		Intent alert = alarmGoodnight();
		ActivityController<ClockFullScreenActivity> c = Robolectric.buildActivity(ClockFullScreenActivity.class, alert).setup();
		c.newIntent(alert);
		c.newIntent(alert);
		ClockFullScreenActivity screen = c.get();
		assertEquals("收到3条晚安", ((TextView) screen.findViewById(R.id.tv_title_multi)).getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.tv_name).getVisibility());
		screen.findViewById(R.id.btn_confirm).performClick();
		assertEquals(MyReceivedGoodnightActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
