/*
 * Reacts to an alarm broadcast with three checks: a stored uid and token, an alarm in this user's
 * schedule for the current hour, minute and weekday, and no message under uid 101 stored since
 * today's midnight. Only if all three pass does it request a goodnight. GoodnightCallback then
 * saves the reply through the userId and chatMessages fields set in onReceive and calls
 * showGoodnight, so those fields must be assigned before the request goes out. showGoodnight
 * signals any open screens and then posts a notification or starts the full-screen activity.
 */
package com.quaveto.goodmonight.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.b.a.a_2;
import com.b.a.c.b.d;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.ui.FragmentMine;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.ui.activity.ClockFullScreenActivity;
import com.quaveto.goodmonight.ui.chat.ChatMessage;
import com.quaveto.goodmonight.ui.chat.ChatMessageStore;
import com.quaveto.goodmonight.util.AlarmDao;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.util.NotificationHelper;
import com.quaveto.goodmonight.util.SystemParams;

import java.util.Calendar;
import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {
	final static String TAG = AlarmReceiver.class.getSimpleName();
	
	private Context context;
	private AppPrefs prefs;
	private String apiBaseUrl;
	
	private AlarmDao alarmSchedule;
	ChatMessageStore chatMessages;
	
	int userId;
	
	/**
	 * Called by GoodnightCallback after the reply is saved. It sends what=1 to FragmentMine and
	 * what=2 to MainActivity when their handlers exist, and plays the notify sound when
	 * MainActivity has no handler. If the application reports isDoing, it posts a notification;
	 * otherwise it starts ClockFullScreenActivity with the goodnight in its extras.
	 */
	final void showGoodnight(Goodnight goodnight) {
		if (null != FragmentMine.messageHandler) {
			Message m = FragmentMine.messageHandler.obtainMessage();
			m.what = 1;
			m.sendToTarget();
		}
		if (null != MainActivity.handler) {
			Message m = MainActivity.handler.obtainMessage();
			m.what = 2;
			m.sendToTarget();
		} else {
			AppUtils.playNotifySound(context);
		}
		
		if (MfApplication.getInstance().isDoing()) {
			// push to system notice bar
			String nickname = goodnight.nickname;
			nickname += " 发来一条晚安";
			NotificationHelper.showGoodnightNotification(context, nickname, -1);
		} else { // start full screen activity
			Intent i = new Intent(context,
					ClockFullScreenActivity.class);
			Bundle data = new Bundle();
			data.putSerializable("key_goodnight", goodnight);
            i.putExtras(data);
			// FLAG_ACTIVITY_NEW_TASK is required because this context comes from a receiver, not
			// from an activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
		}
	}
	
	/**
	 * Requests the alarm goodnight from the server.
	 */
	private void requestAlarmGoodnight() {
		LogUtils.debug(TAG, "向服务器请求闹钟晚安");
		
		// The endpoint name is joined to apiBaseUrl with no separator, so apiBaseUrl must supply
		// any trailing slash.
		String url = apiBaseUrl + "get_alarm_goodnight";
		
		SystemParams params = new SystemParams();
		params.addParams(context);
		
		// The callback keeps this receiver so it can reach userId, chatMessages and showGoodnight
		// when the reply arrives.
		GoodnightCallback handler = new GoodnightCallback(this);
		new a_2().a(d.GET, url, params, handler);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.debug(TAG, "有闹钟");

		this.context = context;
		prefs = AppPrefs.getInstance(context);
		apiBaseUrl = prefs.getApiUrl();

		if (AppUtils.isBlank(prefs.getUid())
				|| AppUtils.isBlank(prefs.getToken())) {
			LogUtils.debug(TAG, "无uid及token");
			return;
		}
		
		// The uid pref is parsed as an int; a non-numeric value throws NumberFormatException here.
		userId = Integer.parseInt(prefs.getUid());
		
		alarmSchedule = new AlarmDao(context, userId);
		chatMessages = new ChatMessageStore(context, userId);
		
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		
		int day = cal.get(Calendar.DAY_OF_WEEK);
		String [] weekdays = {"sunday", "monday", "tuesday", "wednesday",
		        "thursday", "friday", "saturday"};
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array;
		// for example, Wednesday is 4, which gives "wednesday".
		String weekday = weekdays[day - 1];
		
		// No schedule entry for this user at the current hour, minute and weekday ends the receive
		// without a request.
		if (alarmSchedule.hasAlarmAt(hour, minute, weekday) == false) {
			LogUtils.debug(TAG, "今日闹钟无效");
			return;
		}
		
		// check whether a clock goodnight was already received today
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		
		// Zeroing the calendar gives local midnight, and dividing by 1000 turns it into seconds,
		// matching the seconds GoodnightCallback stores with setTime.
		long start = cal.getTimeInMillis() / 1000;
		boolean hasRequested = false;

		// Reads stored messages under uid 101, the same uid GoodnightCallback saves alarm
		// goodnights with.
		List<ChatMessage> clockGoodnights = chatMessages.getHistory(
				101,
				Integer.MAX_VALUE,
				2);
		
		// One message stamped after today's midnight is enough to skip the request.
		for (ChatMessage m : clockGoodnights) {
			if (m.getTime() > start) {
				hasRequested = true;
			}
		}
		
		if (hasRequested == true) {
			LogUtils.debug(TAG, "今日已有晚安");
			return;
		}
		
		requestAlarmGoodnight();
	}
}
