/*
 * Handles a tap on an alarm's switch by flipping the alarm's status and passing the alarm to its
 * adapter.
 */
package com.quaveto.goodmonight.adapter;

import android.view.View;

import com.quaveto.goodmonight.models.Alarm;

class AlarmSwitchClickListener implements View.OnClickListener {

    final AlarmAdapter adapter;
    private final Alarm alarm;

    AlarmSwitchClickListener(AlarmAdapter adapter, Alarm alarm) {
        this.adapter = adapter;
        this.alarm = alarm;
    }

    @Override
    public void onClick(View view) {
        // The flip comes first, so switchAlarm receives the new status.
        alarm.switchStatus();
        adapter.switchAlarm(alarm);
    }
}
