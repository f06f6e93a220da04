/*
 * Handles a first-page request for the channel's shows. Status 1 stores the next offset, parses
 * data.results into ChannelShow items and replaces activity.showAdapter with a new
 * ChannelShowAdapter that shares activity.player. Status 2 swaps the list for the empty layout,
 * and other statuses toast the server msg. ChannelShowRefreshCallback appends later pages to the
 * adapter made here, so a status 1 load must come first.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.quaveto.goodmonight.adapter.ChannelShowAdapter;
import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads a first page of shows into a new adapter. refreshing decides whether refreshList.onRefreshComplete() is
 * called when the request ends.
 */
class ChannelShowLoadCallback extends com.b.a.c.a.d<String> {
    private final boolean refreshing;
    final ChannelShowBaseActivity activity;

    ChannelShowLoadCallback(ChannelShowBaseActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    /**
     * On failure, onRefreshComplete() is still called for a refreshing load, as on success.
     */
    @Override
    public void a(com.b.a.b.b e, String s) {
        Toast.makeText(activity.context, "网络错误", Toast.LENGTH_SHORT).show();
        if (refreshing) {
            activity.refreshList.onRefreshComplete();
        }
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.TAG, "记录请求返回" + response.a);
        try {
            JSONObject data = new JSONObject(response.a);
            if (data.getInt("status") == 1) {
                JSONObject dataObj = data.optJSONObject("data");
                // optString stores "" when the key is absent. A pull-down in
                // ChannelShowRefreshListener resets this field to "" before calling
                // loadShows(true).
                activity.offset = dataObj.optString("offset");
                JSONArray arr = dataObj.getJSONArray("results");
                int length = arr.length();
                List<ChannelShow> channelShows = new ArrayList<>();
                ChannelShow item;
                for (int i=0;i<length;i++) {
                    item = ChannelShow.parse(arr.getJSONObject(i));
                    channelShows.add(item);
                }
                // The new adapter replaces any earlier one, so rows appended from later pages are
                // dropped. An empty results array gives an empty list.
                activity.showAdapter = new ChannelShowAdapter(activity.context, channelShows, activity.player, false);
                activity.listView.setAdapter(activity.showAdapter);
            } else if (data.getInt("status") == 2) {
                // 显示空页面
                activity.refreshList.setVisibility(View.GONE);
                // Among these classes, only this branch changes the visibility of refreshList and
                // emptyLayout.
                activity.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                // getString throws JSONException when msg is absent; the catch below takes it and
                // only prints it.
                Toast.makeText(activity.context, data.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits after the try, so a JSON error still reaches onRefreshComplete().
        if (refreshing) {
            activity.refreshList.onRefreshComplete();
        }
    }
}
