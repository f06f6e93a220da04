/*
 * Handles the reply to a request for more channel shows on ProfileActivity's list. It parses the
 * JSON body, stores the returned offset on the activity, and appends the parsed ChannelShow items
 * to the adapter already on the list. A network failure shows a connection toast instead. Either
 * way, the pull-to-refresh spinner is stopped.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelShowMoreCallback extends com.b.a.c.a.d<String> {

    final ProfileActivity activity;

    ChannelShowMoreCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.b.a.b.b error, String msg) {
        // A network failure leaves offset and the adapter untouched, so the list keeps what it
        // already shows.
        Toast.makeText(activity, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.tag, "记录请求返回" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            int status = json.getInt("status");
            if (status == 1) {
                JSONObject data = json.optJSONObject("data");
                // offset is written before results is read, so it has already moved on if a later
                // step throws JSONException.
                activity.offset = data.optString("offset");
                JSONArray results = data.getJSONArray("results");
                int size = results.length();
                ArrayList<ChannelShow> channelShows = new ArrayList<ChannelShow>();
                for (int i = 0; i < size; i++) {
                    channelShows.add(ChannelShow.parse(results.getJSONObject(i)));
                }
                // Appends to the adapter created by ProfileShowLoadCallback, so that load must
                // have succeeded first.
                activity.channelShowAdapter.addAll(channelShows);
                activity.channelShowAdapter.notifyDataSetChanged();
            } else if (status != 2) {
                Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // Called for every response, unlike ProfileShowLoadCallback, which calls it only when
        // refresh is true.
        activity.refreshListView.onRefreshComplete();
    }
    
}
