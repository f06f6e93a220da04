/*
 * Handles the first load of balance records for BalanceRecordActivity. The one-argument a parses
 * the string in the response's field a as JSON and builds a fresh adapter, and the two-argument a
 * shows a network error toast. The JSON status picks the outcome: 1 fills the list, 2 swaps the
 * list for the empty layout, and any other value shows the server's msg.
 */
package com.quaveto.goodmonight.ui.task;

import android.widget.Toast;

import com.quaveto.goodmonight.models.BalanceRecord;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BalanceRecordInitCallback extends com.b.a.c.a.d<String> {
    final BalanceRecordActivity activity;

    BalanceRecordInitCallback(BalanceRecordActivity balanceRecordActivity) {
        this.activity = balanceRecordActivity;
    }

    @Override
    public void a(com.b.a.c.h<String> httpResponse) {
        LogUtils.debug(this.activity.TAG, "记录请求返回" + httpResponse.a);
        try {
            JSONObject jSONObject = new JSONObject(httpResponse.a);
            if (jSONObject.getInt("status") == 1) {
                // Each record becomes a BalanceRecord. record_type 10000 gets the transfer label,
                // and every other type gets the phone recharge label.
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
                    // Amounts are negated so they display as outgoing; for example, amount 30
                    // becomes -30.0 and shows without a plus sign.
                    balanceRecord.money = ((float) jSONObject2.getDouble("amount")) * (-1.0f);
                    balanceRecord.time = jSONObject2.getLong("time");
                    balanceRecord.status = jSONObject2.getInt("status");
                    arrayList.add(balanceRecord);
                }
                // A new DrawcashRecordAdapter replaces any previous one, and page is incremented
                // only after this successful load.
                this.activity.loader = new DrawcashRecordAdapter(this.activity, arrayList);
                this.activity.listView.setAdapter(this.activity.loader);
                this.activity.page++;
            } else if (jSONObject.getInt("status") == 2) {
                this.activity.pullRefreshList.setVisibility(8);
                this.activity.emptyLayout.setVisibility(0);
            } else {
                Toast.makeText(this.activity, jSONObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON or missing keys are only logged, and the UI is left as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void a(com.b.a.b.b httpException, String str) {
        Toast.makeText(this.activity, "网络错误", Toast.LENGTH_SHORT).show();
    }
}
