/*
 * Appends the next page of the user's goodnights to MyGoodnightActivity's list and then ends the
 * pull-to-refresh state. The a(h) override parses response.a as JSON. Status 1 saves data.offset
 * on the activity and adds each parsed Goodnight from data.results to the existing adapter. Status
 * 2 is silent; other statuses show msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodnightLoadMoreCallback extends d<String> {

    final MyGoodnightActivity activity;

    GoodnightLoadMoreCallback(MyGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b error, String content) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        activity.pullRefreshList.onRefreshComplete();
    }

    @Override
    public void a(h<String> response) {
        LogUtils.debug(activity.tag, "我发出的晚安请求返回" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            // 请求成功 status = 1
            if (json.getInt("status") == 1) {
                JSONObject jsonData = json.optJSONObject("data");
                // Stored before results is read, so it changes even if reading results then
                // throws.
                activity.offset = jsonData.optString("offset");
                JSONArray jsonArray = jsonData.getJSONArray("results");
                int cnt = jsonArray.length();
                ArrayList<Goodnight> goodnights = new ArrayList<>();
                for (int i = 0; i < cnt; i++) {
                    Goodnight goodnight = Goodnight.parse(jsonArray.getJSONObject(i));
                    goodnights.add(goodnight);
                }
                // activity.adapter must already exist, for example as GoodnightRefreshCallback
                // sets it. Example: 20 rows plus 5 results gives 25 rows.
                activity.adapter.addAll(goodnights);
                activity.adapter.notifyDataSetChanged();
            } else if (json.getInt("status") != 2) {
                Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed outside the try, so the refresh state ends even when the JSON can't be read.
        activity.pullRefreshList.onRefreshComplete();
    }
}
