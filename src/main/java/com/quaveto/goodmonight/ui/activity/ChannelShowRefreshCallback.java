/*
 * Handles a later page of shows. On status 1 it stores the next offset, appends the parsed
 * ChannelShow items to the existing activity.showAdapter and notifies it. Status 2 leaves the list
 * as it is, and other statuses toast the server msg. It writes into the adapter made by
 * ChannelShowLoadCallback, so that load must have succeeded first.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelShowRefreshCallback extends com.b.a.c.a.d<String> {
    final ChannelShowBaseActivity activity;

    ChannelShowRefreshCallback(ChannelShowBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.b.b e, String s) {
        Toast.makeText(activity.context, "网络错误", Toast.LENGTH_SHORT).show();
        // This overload ends the refresh indicator with no refreshing flag, the same as the
        // response path below.
        activity.refreshList.onRefreshComplete();
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.TAG, "记录请求返回" + response.a);
        try {
            JSONObject data = new JSONObject(response.a);
            if (data.getInt("status") == 1) {
                JSONObject dataObj = data.optJSONObject("data");
                activity.offset = dataObj.optString("offset");
                JSONArray arr = dataObj.getJSONArray("results");
                int length = arr.length();
                List<ChannelShow> channelShows = new ArrayList<>();
                ChannelShow item;
                for (int i=0;i<length;i++) {
                    item = ChannelShow.parse(arr.getJSONObject(i));
                    channelShows.add(item);
                }
                // addAll keeps the earlier pages. With an empty results array the rows stay the
                // same, but notifyDataSetChanged still runs.
                activity.showAdapter.addAll(channelShows);
                activity.showAdapter.notifyDataSetChanged();
            } else if (data.getInt("status") != 2) {
                Toast.makeText(activity.context, data.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onRefreshComplete() runs for every outcome, including JSON errors. The load callback checks refreshing
        // first.
        activity.refreshList.onRefreshComplete();
    }
}
