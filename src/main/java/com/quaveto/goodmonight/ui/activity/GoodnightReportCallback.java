/*
 * Shows the outcome of a report request: a network failure gives a connection toast, and a parsed
 * reply shows the server's msg, long for status 1 and short otherwise.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class  GoodnightReportCallback extends com.b.a.c.a.d<String> {
    final GoodnightActivity activity;

    GoodnightReportCallback(GoodnightActivity activity_goodnight) {
        activity = activity_goodnight;
    }

    @Override
    public void a(com.b.a.b.b httpError, String fail) {
        Toast.makeText(activity.context, "无法连接服务器，请检查网络连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.b.a.c.h<String> response_report) {

        LogUtils.debug("report", "举报请求返回：" + response_report.a);
        try {
            JSONObject jsonreport = new JSONObject(response_report.a);
            // Only the toast duration depends on status, since both branches show msg; a missing
            // msg throws and is only logged.
            int status = jsonreport.getInt("status");
            if (status == 1) {
                Toast.makeText(activity.context, jsonreport.getString("msg"), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity.context, jsonreport.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
