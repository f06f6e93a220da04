package com.quaveto.goodmonight.ui.activity;

import android.app.Activity;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.util.AlarmDao;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the add_alarm/update_alarm reply. On success the saved alarm is written to the local
 * store and scheduled, and the screen closes with RESULT_OK so the alarm list reloads.
 */
class SetAlarmCallback extends com.b.a.c.a.d<String> {

	final SetAlarmActivity activity;

	SetAlarmCallback(SetAlarmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(activity.tag, "保存闹钟请求返回" + response.a);
		try {
			JSONObject json = new JSONObject(response.a);
			if (json.getInt("status") == 1) {
				Alarm saved = Alarm.parse(json.getJSONObject("data"));
				AlarmDao dao = new AlarmDao(activity.context, Integer.parseInt(activity.app.userId));
				if (activity.alarm != null) {
					// An edit keeps the local id, which also keys the scheduled alarm.
					saved.id = activity.alarm.id;
					AppUtils.cancelAlarm(activity.context, activity.alarm);
					dao.updateAlarm(saved, saved.id);
				} else {
					saved.id = dao.insertAlarm(saved);
				}
				AppUtils.scheduleAlarm(activity.context, saved);
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else {
				Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
