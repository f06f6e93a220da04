/*
 * Loads the first page of the user's goodnights into MyGoodnightActivity and replaces whatever
 * adapter the list had. When response.a parses as JSON with status 1, data.offset is stored, and a
 * new GoodnightAdapter built from data.results is set on listView. GoodnightLoadMoreCallback then
 * appends to that adapter. Status 2 leaves the list unchanged, and unlike CollectRefreshCallback
 * there is no empty layout to switch to. Other statuses show the server's msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.GoodnightAdapter;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoodnightRefreshCallback extends d<String> {

    final MyGoodnightActivity activity;
    /**
     * Only when true is pullRefreshList.onRefreshComplete() called, after failure or success.
     */
    private final boolean refresh;

    GoodnightRefreshCallback(MyGoodnightActivity activity, boolean refresh) {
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
        LogUtils.debug(activity.tag, "我发出的晚安请求返回" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            // 请求成功 status = 1
            if (json.getInt("status") == 1) {
                JSONObject jsonData = json.optJSONObject("data");
                // Stored before results is read, so it changes even if reading results then
                // throws.
                activity.offset = jsonData.optString("offset");
                JSONArray jsonArray = jsonData.getJSONArray("results");
                int cnt = jsonArray.length();
                ArrayList<Goodnight> goodnights = new ArrayList<>();
                for (int i = 0; i < cnt; i++) {
                    Goodnight goodnight = Goodnight.parse(jsonArray.getJSONObject(i));
                    goodnights.add(goodnight);
                }
                // An empty results array still replaces the adapter, which leaves the list with 0
                // rows.
                activity.adapter = new GoodnightAdapter(activity.context, goodnights);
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
