package com.quaveto.goodmonight.adapter;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Alarm;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to an alarm on/off change.
 */
class AlarmStatusCallback extends d<String> {

    final AlarmAdapter adapter;

    private final Alarm alarm;

    AlarmStatusCallback(AlarmAdapter adapter, Alarm alarm) {
        this.adapter = adapter;
        this.alarm = alarm;
    }

    /**
     * A network failure shows a toast and turns the switch back. The local store and any
     * scheduled alarm are left unchanged here.
     */
    @Override
    public void a(b error, String content) {
        Toast.makeText(adapter.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        alarm.switchStatus();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void a(h<String> response) {
        LogUtils.debug("改变alarm状态", "改变alarm状态请求返回" + response.a);

        try {
            JSONObject json = new JSONObject(response.a);
            int status = json.getInt("status");

            // Only status 1 counts as success. Any other status shows the server's msg text and
            // turns the switch back.
            if (status == 1) {
                // The local record is updated before scheduling or cancelling, so both reflect the
                // same alarm.status.
                adapter.statusRequester.updateAlarmStatus(alarm.id, alarm.status);
                // alarm.status already holds the value toggled on click, with 1 meaning on.
                if (alarm.status == 1) {
                    AppUtils.scheduleAlarm(adapter.context, alarm);
                } else {
                    AppUtils.cancelAlarm(adapter.context, alarm);
                }
            } else {
                alarm.switchStatus();
                adapter.notifyDataSetChanged();
                Toast.makeText(adapter.context, json.getString("msg"), Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
