/*
 * Appends the next page of channels to MyOwnChannelActivity's list and then ends the
 * pull-to-refresh state. The a(h) override parses response.a as JSON. Status 1 saves data.offset
 * on the activity and adds every parsed entry of data.results to the existing adapter. Status 2
 * changes nothing and shows no message; other statuses show msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelLoadMoreCallback extends d<String> {

    final MyOwnChannelActivity activity;

    ChannelLoadMoreCallback(MyOwnChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b error, String content) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        activity.pullRefreshList.onRefreshComplete();
    }

    @Override
    public void a(h<String> response) {
        LogUtils.debug(activity.tag, "channel请求返回" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            // 请求成功 status = 1
            if (json.getInt("status") == 1) {
                JSONObject jsonData = json.optJSONObject("data");
                // Stored before results is read, so the offset moves on even if reading results
                // then throws.
                activity.offset = jsonData.optString("offset");
                JSONArray jsonArray = jsonData.getJSONArray("results");
                int cnt = jsonArray.length();
                ArrayList<Channel> items = new ArrayList<>();
                for (int i = 0; i < cnt; i++) {
                    Channel item = Channel.parse(jsonArray.getJSONObject(i));
                    items.add(item);
                }
                // activity.adapter must already exist, for example as ChannelRefreshCallback sets
                // it. Example: 5 rows shown plus 3 results gives 8 rows.
                activity.adapter.addAll(items);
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
