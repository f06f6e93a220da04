/*
 * Appends the next batch of channel shows to the existing adapter. Status 1 stores the reply's
 * offset, parses each result with ChannelShow.parse, adds them with addAll and redraws. Status 2
 * adds nothing and shows nothing, and any other status shows msg as a toast. Unlike
 * LoadChannelShowsCallback, it has no loadMore flag and never replaces the adapter.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.util.LogUtils;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RefreshChannelShowsCallback extends d<String> {
    final MyRespondActivity activity;

    RefreshChannelShowsCallback(MyRespondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b error, String msg) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT)
                .show();
        // There is no loadMore check here, so the pull-to-refresh also completes after the a(b,
        // String) path.
        activity.pullRefreshList.onRefreshComplete();
    }

    @Override
    public void a(h<String> response) {
        LogUtils.debug(activity.TAG, "记录请求返回" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            if (json.getInt("status") == 1) {
                json = json.optJSONObject("data");
                // Overwritten on each status-1 reply; an absent key stores "" through optString.
                activity.offset = json.optString("offset");
                JSONArray jos = json.getJSONArray("results");
                int size = jos.length();
                ArrayList<ChannelShow> list = new ArrayList<ChannelShow>();
                for (int i = 0; i < size; i++) {
                    ChannelShow show = ChannelShow.parse(jos.getJSONObject(i));
                    list.add(show);
                }
                // This callback never creates an adapter, so activity.adapter must already be set,
                // as LoadChannelShowsCallback does.
                activity.adapter.addAll(list);
                activity.adapter.notifyDataSetChanged();
            } else if (json.getInt("status") != 2) {
                Toast.makeText(activity.context, json.getString("msg"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // onRefreshComplete() runs on every outcome, including after a JSONException.
        activity.pullRefreshList.onRefreshComplete();
    }
}
