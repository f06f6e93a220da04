/*
 * Handles a later page of booked channels. On status 1 it stores the next offset, appends the
 * parsed Channel objects to activity.adapter and notifies it. Status 2 is silent, and other
 * statuses toast the server msg. It writes into the adapter made by ChannelUserBookLoadCallback,
 * so that load must have succeeded first.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelUserBookRefreshCallback extends com.b.a.c.a.d<String> {
    final ChannelUserBookActivity activity;

    ChannelUserBookRefreshCallback(ChannelUserBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.b.b e, String s) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        // This overload ends the refresh indicator with no refreshing check, the same as the
        // response path below.
        activity.refreshList.onRefreshComplete();
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.TAG, "channel请求返回" + response.a);
        try {
            JSONObject data = new JSONObject(response.a);
            if (data.getInt("status") == 1) {
                JSONObject dataObj = data.optJSONObject("data");
                activity.offset = dataObj.optString("offset");
                JSONArray arr = dataObj.getJSONArray("results");
                int length = arr.length();
                List<Channel> channels = new ArrayList<>();
                Channel item;
                for (int i=0;i<length;i++) {
                    item = Channel.parse(arr.getJSONObject(i));
                    channels.add(item);
                }
                // addAll keeps the earlier pages. With an empty results array the rows stay the
                // same, but notifyDataSetChanged still runs.
                activity.adapter.addAll(channels);
                activity.adapter.notifyDataSetChanged();
            } else if (data.getInt("status") != 2) {
                Toast.makeText(activity.context, data.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onRefreshComplete() runs for every outcome, including JSON errors, with no refreshing check.
        activity.refreshList.onRefreshComplete();
    }
}
