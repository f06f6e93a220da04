/*
 * Handles the reply for loading ProfileActivity's channel show list. It stores the returned
 * offset, parses results into ChannelShow items, and sets a new ChannelShowAdapter on the list,
 * replacing any earlier one. ChannelShowMoreCallback later appends to this adapter. The refresh
 * flag decides whether the pull-to-refresh spinner is stopped.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.adapter.ChannelShowAdapter;
import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProfileShowLoadCallback extends com.b.a.c.a.d<String> {

    final ProfileActivity activity;
    /**
     * When true, refreshListView.onRefreshComplete() is called after both success and failure.
     */
    private final boolean refresh;

    ProfileShowLoadCallback(ProfileActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void a(com.b.a.b.b error, String msg) {
        // A failed load leaves channelShowAdapter and the list as they were.
        Toast.makeText(activity, "无法连接服务器，请检查网络", Toast.LENGTH_SHORT).show();
        if (refresh) {
            activity.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.tag, "记录请求返回" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            int status = json.getInt("status");
            if (status == 1) {
                JSONObject data = json.optJSONObject("data");
                // ChannelShowMoreCallback overwrites this offset again with each page it appends.
                activity.offset = data.optString("offset");
                JSONArray results = data.getJSONArray("results");
                int size = results.length();
                ArrayList<ChannelShow> channelShows = new ArrayList<ChannelShow>();
                for (int i = 0; i < size; i++) {
                    channelShows.add(ChannelShow.parse(results.getJSONObject(i)));
                }
                // A new adapter is built each time, so items appended by earlier pages are dropped
                // from the list; mediaPlayer is shared with the activity.
                activity.channelShowAdapter = new ChannelShowAdapter(activity, channelShows, activity.mediaPlayer, true);
                activity.listView.setAdapter(activity.channelShowAdapter);
            } else if (status != 2) {
                Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // Placed after the try so parse errors still reach refreshListView.onRefreshComplete().
        if (refresh) {
            activity.refreshListView.onRefreshComplete();
        }
    }
    
}
