/*
 * Loads the first page of channels into MyOwnChannelActivity and replaces whatever adapter the
 * list had. When response.a parses as JSON with status 1, data.offset is stored on the activity,
 * and a new ChannelVerifyAdapter built from data.results is set on listView.
 * ChannelLoadMoreCallback later appends its pages to that adapter. Status 2 leaves the list as it
 * is; other statuses show the server's msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelVerifyAdapter;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelRefreshCallback extends d<String> {

    final MyOwnChannelActivity activity;
    /**
     * When false, this callback never touches pullRefreshList, on failure or on success.
     */
    private final boolean refresh;

    ChannelRefreshCallback(MyOwnChannelActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void a(b error, String content) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        if (refresh) {
            activity.pullRefreshList.onRefreshComplete();
        }
    }

    @Override
    public void a(h<String> response) {
        LogUtils.debug(activity.tag, "channel请求返回" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            // 请求成功 status = 1
            if (json.getInt("status") == 1) {
                JSONObject jsonData = json.optJSONObject("data");
                // Stored before results is read, so the offset changes even if reading results
                // then throws.
                activity.offset = jsonData.optString("offset");
                JSONArray jsonArray = jsonData.getJSONArray("results");
                int cnt = jsonArray.length();
                ArrayList<Channel> items = new ArrayList<>();
                for (int i = 0; i < cnt; i++) {
                    Channel item = Channel.parse(jsonArray.getJSONObject(i));
                    items.add(item);
                }
                // An empty results array still replaces the adapter, which leaves the list with 0
                // rows.
                activity.adapter = new ChannelVerifyAdapter(activity.context, items);
                activity.listView.setAdapter(activity.adapter);
            } else if (json.getInt("status") != 2) {
                Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Placed after the try, so it is still reached when parsing fails.
        if (refresh) {
            activity.pullRefreshList.onRefreshComplete();
        }
    }
}
