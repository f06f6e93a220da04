/*
 * Handles the reply to marking a goodnight as read; a network failure is ignored.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GoodnightReadCallback extends com.b.a.c.a.d<String> {

    final GoodnightActivity activity;

    GoodnightReadCallback(GoodnightActivity goodnightActivity) {
        activity = goodnightActivity;
    }

    @Override
    public void a(com.b.a.b.b cause, String message) {
    }

    @Override
    public void a(com.b.a.c.h<String> response) {

        LogUtils.debug(activity.TAG, "已读晚安请求返回" + response.a);
        try {
            JSONObject jsonObject = new JSONObject(response.a);
            // getInt throws when status is missing or not a number, which skips the gStatus check
            // below.
            jsonObject.getInt("status");
            // The check reads the goodnight the activity already holds, not the reply; a gStatus
            // of 0 shows a long toast saying it was deleted after many reports and cannot be
            // played.
            if (activity.goodnight.gStatus == 0) {
                Toast.makeText(activity.context, "该晚安被多人举报，已经删除，无法播放", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
