/*
 * Handles later page loads for BalanceRecordActivity. It parses records the same way as
 * BalanceRecordInitCallback but appends them to the existing adapter. It relies on activity.loader
 * having been set by an earlier successful first load; with loader null the append would throw.
 * Every path, whether success, server error, bad JSON or network failure, ends by calling
 * pullRefreshList.onRefreshComplete.
 */
package com.quaveto.goodmonight.ui.task;

import android.widget.Toast;

import com.quaveto.goodmonight.models.BalanceRecord;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BalanceRecordRefreshCallback extends com.b.a.c.a.d<String> {
    final BalanceRecordActivity activity;

    BalanceRecordRefreshCallback(BalanceRecordActivity balanceRecordActivity) {
        this.activity = balanceRecordActivity;
    }

    @Override
    public void a(com.b.a.c.h<String> httpResponse) {
        LogUtils.debug(this.activity.TAG, "记录请求返回" + httpResponse.a);
        try {
            JSONObject jSONObject = new JSONObject(httpResponse.a);
            if (jSONObject.getInt("status") == 1) {
                JSONArray jSONArray = jSONObject.getJSONObject("data").getJSONArray("record");
                ArrayList arrayList = new ArrayList();
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    BalanceRecord balanceRecord = new BalanceRecord();
                    if (jSONObject2.getInt("record_type") == 10000) {
                        balanceRecord.content = "支付宝转账";
                    } else {
                        balanceRecord.content = "话费充值";
                    }
                    // Negated as in the first load, so an amount of 50 is stored as -50.0.
                    balanceRecord.money = ((float) jSONObject2.getDouble("amount")) * (-1.0f);
                    balanceRecord.time = jSONObject2.getLong("time");
                    balanceRecord.status = jSONObject2.getInt("status");
                    arrayList.add(balanceRecord);
                }
                // notifyDataSetChanged after addAll makes the ListView redraw with the appended
                // rows, and page advances only on success.
                this.activity.loader.addAll(arrayList);
                this.activity.loader.notifyDataSetChanged();
                this.activity.page++;
            } else if (jSONObject.getInt("status") != 2) {
                Toast.makeText(this.activity, jSONObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits after the try/catch, so the refresh ends even when parsing fails.
        this.activity.pullRefreshList.onRefreshComplete();
    }

    @Override
    public void a(com.b.a.b.b httpException, String str) {
        Toast.makeText(this.activity, "网络错误", Toast.LENGTH_SHORT).show();
        this.activity.pullRefreshList.onRefreshComplete();
    }
}
