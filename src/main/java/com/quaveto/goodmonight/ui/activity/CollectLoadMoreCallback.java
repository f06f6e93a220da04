/*
 * Appends the next page of the fragment's collected goodnights and then ends the pull-to-refresh
 * state. The a(h) override parses response.a as JSON. Status 1 saves data.offset on the fragment
 * and adds each parsed Goodnight from data.results to the existing adapter. Status 2 is silent;
 * other statuses show msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CollectLoadMoreCallback extends d<String> {

    final MyCollectGoodnightFragment fragment;

    CollectLoadMoreCallback(MyCollectGoodnightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(b error, String content) {
        Toast.makeText(fragment.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        fragment.refreshListView.onRefreshComplete();
    }

    @Override
    public void a(h<String> response) {
        LogUtils.debug(fragment.TAG, "我收到的晚安请求返回" + response.a);
        try {
            JSONObject json = new JSONObject(response.a);
            // 请求成功 status = 1
            if (json.getInt("status") == 1) {
                JSONObject jsonData = json.optJSONObject("data");
                // Stored before results is read, so it changes even if reading results then
                // throws.
                fragment.offset = jsonData.optString("offset");
                JSONArray jsonArray = jsonData.getJSONArray("results");
                int cnt = jsonArray.length();
                ArrayList<Goodnight> goodnights = new ArrayList<>();
                for (int i = 0; i < cnt; i++) {
                    Goodnight goodnight = Goodnight.parse(jsonArray.getJSONObject(i));
                    goodnights.add(goodnight);
                }
                // fragment.adapter must already exist, for example as CollectRefreshCallback sets
                // it. Example: 10 rows plus 4 results gives 14 rows, and 0 results leaves 10.
                fragment.adapter.addAll(goodnights);
                fragment.adapter.notifyDataSetChanged();
            } else if (json.getInt("status") != 2) {
                Toast.makeText(fragment.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed outside the try, so the refresh state ends even when the JSON can't be read.
        fragment.refreshListView.onRefreshComplete();
    }
}
