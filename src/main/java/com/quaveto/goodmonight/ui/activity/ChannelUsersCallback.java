/*
 * Handles the HTTP reply for one page of channel users. On a status-1 reply it reads the paging
 * offset and the user entries from the JSON, appends them to the activity's list adapter, creating
 * that adapter on first use, and refreshes the list. Other statuses except 2 show the server's
 * msg, and a network failure shows a generic toast. Both the failure path and the reply path, even
 * after a JSON parse error, end by completing the pull-to-refresh so its indicator stops.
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
 * 频道用户列表请求回调
 */
class ChannelUsersCallback extends com.b.a.c.a.d<String> {
    final ChannelUsersActivity activity;

    ChannelUsersCallback(ChannelUsersActivity channelUsersActivity) {
        activity = channelUsersActivity;
    }

    /**
     * On network or HTTP failure the offset and the list stay untouched; only a toast is shown and
     * the refresh indicator is stopped.
     */
    @Override
    public void a(com.b.a.b.b cause, String message) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        activity.pullListView.onRefreshComplete();
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.TAG, "channel请求返回" + response.a);
        try {
            JSONObject jsonObject = new JSONObject(response.a);
            if (jsonObject.getInt("status") == 1) {
                JSONObject data = jsonObject.optJSONObject("data");
                // Stored on the activity, replacing the offset saved from the previous page.
                activity.offset =  data.optString("offset");
                JSONArray results = data.getJSONArray("results");
                int N = results.length();
                List<SimpleUser> followedList = new ArrayList<SimpleUser>();
                for (int i = 0; i < N; i++) {
                    // Entries are parsed in order, so the list keeps the server's ordering; one
                    // entry that is not an object throws and drops the whole page.
                    followedList.add(SimpleUser.parse(results.getJSONObject(i)));
                }
                // A first page that brought nobody set no adapter yet.
                if (activity.userAdapter == null) {
                    activity.userAdapter = new SimpleUserSmallAdapter(activity.context, new ArrayList<SimpleUser>());
                    activity.listView.setAdapter(activity.userAdapter);
                }
                // New users are appended, not swapped in, so pages accumulate: two pages of 20
                // users leave 40 rows.
                activity.userAdapter.addAll(followedList);
                activity.userAdapter.notifyDataSetChanged();
            }
            else if(jsonObject.getInt("status") == 2){

            } else {
                Toast.makeText(activity.context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A malformed reply is only logged; execution still falls through to stop the refresh
            // indicator.
            e.printStackTrace();
        }

        activity.pullListView.onRefreshComplete();
    }
}
