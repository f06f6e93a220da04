package com.quaveto.goodmonight.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.quaveto.goodmonight.AppTest;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.ui.activity.SetAlarmActivity;
import com.quaveto.goodmonight.util.AlarmDao;
import com.quaveto.goodmonight.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import stubserver.State;

/** The alarm list on the Mine tab: rows and the on/off switch. */
public class AlarmMineJobsTest extends AppTest {
	private State.User me;

	/** A server alarm and its local copy, as a login leaves them. */
	private Alarm alarm(int hour, int minute, int gender, int status, int... days) {
		State.Alarm a = new State.Alarm();
		synchronized (server.state()) {
			a.id = server.state().next();
			a.uid = me.uid;
			a.hour = hour;
			a.minute = minute;
			a.gender = gender;
			a.status = status;
			for (int d : days) a.days[d - 1] = 1;
			server.state().alarms.put(a.id, a);
		}
		Alarm local = new Alarm();
		local.serverDbId = a.id;
		local.alarmHour = hour;
		local.alarmMinute = minute;
		local.gender = gender;
		local.status = status;
		int[] f = a.days;
		local.monday = f[0]; local.tuesday = f[1]; local.wednesday = f[2]; local.thursday = f[3];
		local.friday = f[4]; local.saturday = f[5]; local.sunday = f[6];
		local.id = new AlarmDao(app, me.uid).insertAlarm(local);
		return local;
	}

	private ListView openAlarmList() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.bottomItemMine).performClick();
		waitFor("alarm list", () -> main.findViewById(R.id.alarmList) != null);
		return main.findViewById(R.id.alarmList);
	}

	private View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	@Test
	public void alarm1_seeMyAlarms() throws Exception {
		me = signIn("a@x.com", "Ann");
		alarm(7, 3, 1, 1, 1, 2, 3, 4, 5, 6, 7);
		alarm(22, 30, 2, 0, 1, 3);
		alarm(23, 0, 3, 1, 6);
		ListView list = openAlarmList();
		assertEquals(3, list.getAdapter().getCount());
		View r = row(list, 0);
		assertEquals("07:03", ((TextView) r.findViewById(R.id.tv_alarm_time)).getText().toString());
		assertEquals("每天", ((TextView) r.findViewById(R.id.tv_alarm_which_day)).getText().toString());
		assertTrue(((CheckBox) r.findViewById(R.id.cbx_switch_btn)).isChecked());
		r = row(list, 1);
		assertEquals("22:30", ((TextView) r.findViewById(R.id.tv_alarm_time)).getText().toString());
		assertEquals("周一 周三", ((TextView) r.findViewById(R.id.tv_alarm_which_day)).getText().toString());
		assertFalse(((CheckBox) r.findViewById(R.id.cbx_switch_btn)).isChecked());
		assertEquals(R.drawable.alarm_female, shadowOf(((android.widget.ImageView) r.findViewById(R.id.img_gender)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.alarm_random, shadowOf(((android.widget.ImageView) row(list, 2).findViewById(R.id.img_gender)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void alarm4_switchAlarmOnAndOff() throws Exception {
		me = signIn("a@x.com", "Ann");
		Alarm on = alarm(7, 3, 1, 1, 1);
		Alarm off = alarm(22, 30, 2, 0, 3);
		AppUtils.scheduleAlarm(app, on);
		AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		ListView list = openAlarmList();
		row(list, 1).findViewById(R.id.cbx_switch_btn).performClick();
		waitFor("switched on", () -> localStatus(off) == 1);
		assertEquals(1, serverStatus(off));
		row(list, 0).findViewById(R.id.cbx_switch_btn).performClick();
		waitFor("switched off", () -> localStatus(on) == 0);
		assertEquals(0, serverStatus(on));
		List<ShadowAlarmManager.ScheduledAlarm> left = shadowOf(am).getScheduledAlarms();
		assertEquals(1, left.size());
		assertEquals(off.id, shadowOf(left.get(0).operation).getRequestCode());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(left.get(0).getTriggerAtMs());
		assertEquals(22 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
		assertEquals(AlarmManager.INTERVAL_DAY, left.get(0).getIntervalMs());
	}

	@Test
	public void alarm4_switchRefusedShowsMessage() throws Exception {
		me = signIn("a@x.com", "Ann");
		Alarm gone = alarm(7, 3, 1, 1, 1);
		synchronized (server.state()) {
			server.state().alarms.clear();
		}
		ListView list = openAlarmList();
		row(list, 0).findViewById(R.id.cbx_switch_btn).performClick();
		waitForToast("闹钟不存在");
		assertEquals(1, localStatus(gone));
		assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cbx_switch_btn)).isChecked());
	}

	private int localStatus(Alarm a) {
		for (Alarm l : new AlarmDao(app, me.uid).queryAlarms()) if (l.id == a.id) return l.status;
		return -1;
	}

	private int serverStatus(Alarm a) {
		synchronized (server.state()) {
			return server.state().alarms.get(a.serverDbId).status;
		}
	}

	@Test
	public void alarm2_editAlarmFromTheList() throws Exception {
		me = signIn("a@x.com", "Ann");
		Alarm a = alarm(7, 3, 1, 1, 1, 2);
		AppUtils.scheduleAlarm(app, a);
		ListView list = openAlarmList();
		MainActivity main = (MainActivity) list.getContext();
		list.performItemClick(row(list, 0), 0, 0);
		Intent edit = shadowOf(main).getNextStartedActivity();
		SetAlarmActivity screen = Robolectric.buildActivity(SetAlarmActivity.class, edit).setup().get();
		assertEquals("07:03", ((TextView) screen.findViewById(R.id.tv_time)).getText().toString());
		screen.findViewById(R.id.layout_time).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(21, 45);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		screen.findViewById(R.id.cbx_alarm_set_female).performClick();
		screen.findViewById(R.id.cb_tuesday).performClick();
		screen.findViewById(R.id.cb_friday).performClick();
		screen.findViewById(R.id.btn_confirm).performClick();
		waitFor("saved", screen::isFinishing);
		synchronized (server.state()) {
			State.Alarm s = server.state().alarms.get(a.serverDbId);
			assertEquals(21 * 60 + 45, s.hour * 60 + s.minute);
			assertEquals(3, s.gender);
			assertArrayEquals(new int[] {1, 0, 0, 0, 1, 0, 0}, s.days);
		}
		shadowOf(main).receiveResult(edit, Activity.RESULT_OK, null);
		assertEquals(1, list.getAdapter().getCount());
		View r = row(list, 0);
		assertEquals("21:45", ((TextView) r.findViewById(R.id.tv_alarm_time)).getText().toString());
		assertEquals("周一 周五", ((TextView) r.findViewById(R.id.tv_alarm_which_day)).getText().toString());
		List<ShadowAlarmManager.ScheduledAlarm> set = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(1, set.size());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(set.get(0).getTriggerAtMs());
		assertEquals(21 * 60 + 45, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
	}
}
