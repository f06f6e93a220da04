package com.quaveto.goodmonight.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.meetljcp.gn.AdManager;
import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.ui.setting.SettingActivity;
import com.quaveto.goodmonight.util.AlarmDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.List;

import stubserver.State;

/** Adding an alarm, alarms following the account, and the penalty screen. */
public class AlarmJobsTest extends AppTest {

	private List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	private static int minuteOfDay(long millis) {
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(millis);
		return at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
	}

	@Test
	public void alarm3_addAlarmWithDefaults() throws Exception {
		State.User me = signIn("a@x.com", "Ann");
		SetAlarmActivity screen = Robolectric.buildActivity(SetAlarmActivity.class).setup().get();
		assertEquals("22:05", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
		assertFalse(((CheckBox) screen.findViewById(R.id.cbx_alarm_set_male)).isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.cbx_alarm_set_female)).isChecked());
		screen.findViewById(R.id.cb_sunday).performClick();
		screen.findViewById(R.id.btn_confirm).performClick();
		waitFor("saved", screen::isFinishing);
		State.Alarm s;
		synchronized (server.state()) {
			s = server.state().alarms.values().iterator().next();
		}
		assertEquals(me.uid, s.uid);
		assertEquals(2, s.gender);
		assertEquals(22 * 60 + 5, s.hour * 60 + s.minute);
		List<Alarm> local = new AlarmDao(app, me.uid).queryAlarms();
		assertEquals(1, local.size());
		assertEquals(s.id, local.get(0).serverDbId);
		assertEquals(0, local.get(0).sunday);
		assertEquals(1, local.get(0).saturday);
		assertEquals(1, scheduled().size());
		assertEquals(22 * 60 + 5, minuteOfDay(scheduled().get(0).getTriggerAtMs()));
	}

	@Test
	public void alarm3_needsAGenderAndADay() throws Exception {
		signIn("a@x.com", "Ann");
		SetAlarmActivity screen = Robolectric.buildActivity(SetAlarmActivity.class).setup().get();
		screen.findViewById(R.id.cbx_alarm_set_female).performClick();
		screen.findViewById(R.id.btn_confirm).performClick();
		waitForToast("请选择向你说晚安的性别");
		screen.findViewById(R.id.cbx_alarm_set_male).performClick();
		for (int id : new int[] {R.id.cb_monday, R.id.cb_tuesday, R.id.cb_wednesday, R.id.cb_thursday, R.id.cb_friday,
				R.id.cb_saturday, R.id.cb_sunday}) {
			screen.findViewById(id).performClick();
		}
		screen.findViewById(R.id.btn_confirm).performClick();
		waitForToast("请至少选择一个重复周期");
		assertFalse(screen.isFinishing());
		synchronized (server.state()) {
			assertTrue(server.state().alarms.isEmpty());
		}
	}

	@Test
	public void alarm5_loginBringsAlarmsAndLogoutClearsThem() throws Exception {
		signIn("a@x.com", "Ann");
		State.User me;
		synchronized (server.state()) {
			me = server.state().userByEmail("a@x.com");
			for (int[] t : new int[][] {{6, 40, 1}, {23, 10, 0}}) {
				State.Alarm a = new State.Alarm();
				a.id = server.state().next();
				a.uid = me.uid;
				a.hour = t[0];
				a.minute = t[1];
				a.status = t[2];
				a.days[2] = 1;
				server.state().alarms.put(a.id, a);
			}
		}
		Alarm stale = new Alarm();
		stale.alarmHour = 5;
		new AlarmDao(app, me.uid).insertAlarm(stale);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_email)).setText("a@x.com");
		((EditText) login.findViewById(R.id.edt_password)).setText("secret1");
		login.findViewById(R.id.btn_login).performClick();
		waitFor("main", () -> shadowOf(login).peekNextStartedActivity() != null
				&& shadowOf(login).peekNextStartedActivity().getComponent().getClassName().endsWith("MainActivity"));
		List<Alarm> local = new AlarmDao(app, me.uid).queryAlarms();
		assertEquals(2, local.size());
		assertEquals(6 * 60 + 40, local.get(0).alarmHour * 60 + local.get(0).alarmMinute);
		assertEquals(1, local.get(0).wednesday);
		assertEquals(0, local.get(1).status);
		assertEquals(1, scheduled().size());
		assertEquals(6 * 60 + 40, minuteOfDay(scheduled().get(0).getTriggerAtMs()));

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.logout_bar).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(app.getMainLooper()).idle();
		assertTrue(new AlarmDao(app, me.uid).queryAlarms().isEmpty());
		assertTrue(scheduled().isEmpty());
	}

	/** The system's PACKAGE_ADDED broadcast. */
	private void installed(Intent added) {
		app.sendBroadcast(added);
		shadowOf(app.getMainLooper()).idle();
	}

	@Test
	public void alarm8_penaltyScreenLogsTheSponsorInstall() throws Exception {
		State.User me = signIn("a@x.com", "Ann");
		AdManager.handOffer("com.sponsor.app");
		DevilPunishActivity screen = Robolectric.buildActivity(DevilPunishActivity.class).setup().get();
		assertEquals("功能使用受限", ((TextView) screen.findViewById(R.id.tvTopTitle)).getText().toString());
		installed(shadowOf(app).getBroadcastIntents().get(0));
		waitFor("ad log", () -> {
			synchronized (server.state()) {
				return !server.state().adLogs.isEmpty();
			}
		});
		synchronized (server.state()) {
			String[] log = server.state().adLogs.get(0);
			assertEquals(String.valueOf(me.uid), log[0]);
			assertEquals("devil_punish", log[1]);
			assertEquals("com.sponsor.app", log[2]);
		}
	}

	@Test
	public void alarm8_closedPenaltyScreenRewardsNoLaterInstall() throws Exception {
		signIn("a@x.com", "Ann");
		DevilPunishActivity screen = Robolectric.buildActivity(DevilPunishActivity.class).setup().get();
		screen.findViewById(R.id.ivTopLeftImg).performClick();
		assertTrue(screen.isFinishing());
		installed(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.sponsor.app", null)));
		Thread.sleep(300);
		shadowOf(app.getMainLooper()).idle();
		synchronized (server.state()) {
			assertTrue(server.state().adLogs.isEmpty());
		}
	}
}
