/*
 * Handles the first-page request for the channel's users. Status 1 stores the next offset, parses
 * data.results into SimpleUser objects and installs a new SimpleUserSmallAdapter as
 * activity.userAdapter on activity.listView. Status 2 is silent, and other statuses toast the
 * server msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.SimpleUserSmallAdapter;
import com.quaveto.goodmonight.models.SimpleUser;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the first page of users into a new adapter. refreshing decides whether pullListView.onRefreshComplete() is
 * called at the end.
 */
class ChannelUsersLoadCallback extends com.b.a.c.a.d<String> {
    final ChannelUsersActivity activity;
    private final boolean refreshing;

    ChannelUsersLoadCallback(ChannelUsersActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void a(com.b.a.b.b e, String s) {
        // On failure, onRefreshComplete() is still called for a refreshing load.
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        if (refreshing) {
            activity.pullListView.onRefreshComplete();
        }
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.TAG, "channel请求返回" + response.a);
        try {
            JSONObject data = new JSONObject(response.a);
            if (data.getInt("status") == 1) {
                JSONObject dataObj = data.optJSONObject("data");
                // optString stores "" when the key is absent. ChannelUsersRefreshListener also
                // resets this field to "" before a pull-down.
                activity.offset = dataObj.optString("offset");
                JSONArray arr = dataObj.getJSONArray("results");
                int length = arr.length();
                List<SimpleUser> users = new ArrayList<>();
                SimpleUser item;
                for (int i=0;i<length;i++) {
                    item = SimpleUser.parse(arr.getJSONObject(i));
                    users.add(item);
                }
                // The new adapter replaces the previous one, so a pull-down reload drops earlier
                // rows. An empty results array gives an empty list.
                activity.userAdapter = new SimpleUserSmallAdapter(activity.context, users);
                activity.listView.setAdapter(activity.userAdapter);
            } else if (data.getInt("status") != 2) {
                // getString throws JSONException when msg is absent; the catch below takes it and
                // only prints it.
                Toast.makeText(activity.context, data.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This sits after the try, so a JSON error still reaches onRefreshComplete().
        if (refreshing) {
            activity.pullListView.onRefreshComplete();
        }
    }
}
