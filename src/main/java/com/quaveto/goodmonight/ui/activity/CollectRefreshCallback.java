/*
 * Loads the first page of the fragment's collected goodnights and chooses between showing the list
 * and showing the empty layout. When response.a parses as JSON with status 1, data.offset is
 * stored, a new GoodnightAdapter is built from data.results and set on listView, and the list is
 * shown. Status 2 shows emptyLayout and hides the list. Any other status shows the server's msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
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

class CollectRefreshCallback extends d<String> {

    final MyCollectGoodnightFragment fragment;
    /**
     * Only when true is refreshListView.onRefreshComplete() called, on both failure and success.
     */
    private final boolean refresh;

    CollectRefreshCallback(MyCollectGoodnightFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void a(b error, String content) {
        Toast.makeText(fragment.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        if (refresh) {
            fragment.refreshListView.onRefreshComplete();
        }
    }

    @Override
    public void a(h<String> response) {
        LogUtils.debug(fragment.TAG, "我收藏的晚安请求返回" + response.a);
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
                // With 0 results the list is still shown, holding no rows; only status 2 brings up
                // the empty layout.
                fragment.adapter = new GoodnightAdapter(fragment.context, goodnights);
                fragment.listView.setAdapter(fragment.adapter);
                // Both visibilities are set here, which undoes the state left by status 2 or by
                // CancelCollectCallback emptying the list.
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.refreshListView.setVisibility(View.VISIBLE);
            } else if (json.getInt("status") == 2) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.refreshListView.setVisibility(View.GONE);
            } else {
                Toast.makeText(fragment.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Placed after the try so onRefreshComplete() is still reached when parsing fails.
        if (refresh) {
            fragment.refreshListView.onRefreshComplete();
        }
    }
}
