/*
 * Request callback for the first page of a channel search in ChannelPicUpActivity. Status 1 builds
 * a new ChannelAdapter from the parsed results, shows the list and hides the empty layout. Status
 * 2 means no matches: it shows the empty layout instead. Both of these move the activity to search
 * state 3. Other statuses toast the server msg, and a failed request toasts http_failure.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelAdapter;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelPicUpSearchCallback extends d<String>
 {

    final ChannelPicUpActivity activity;

    ChannelPicUpSearchCallback(ChannelPicUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b error, String msg) {
        Toast.makeText(activity.context, R.string.http_failure,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(h<String> response) {
        LogUtils.debug(activity.tag, "频道搜索请求返回" + response.a);
        try {
            JSONObject obj = new JSONObject(response.a);
            if (obj.getInt("status") == 1) {
                JSONObject dataObj = obj.optJSONObject("data");
                // Saved so that later pull-to-refresh loads can continue from this page.
                activity.offset = dataObj.optString("offset");
                JSONArray arr = dataObj.getJSONArray("results");
                int len = arr.length();
                ArrayList<Channel> datas = new ArrayList<Channel>();
                for (int i = 0; i < len; i++) {
                    JSONObject dataObj2 = arr.getJSONObject(i);
                    Channel channel = Channel.parse(dataObj2);
                    datas.add(channel);
                }
                // A fresh adapter replaces the previous one, so earlier results are dropped. Later
                // pages are appended to this instance by the refresh callback.
                activity.channelAdapter = new ChannelAdapter(activity.context, datas);
                activity.listView.setAdapter(activity.channelAdapter);
                activity.pullRefreshList.setVisibility(View.VISIBLE);
                activity.emptyLayout.setVisibility(View.GONE);
                activity.setSearchState(3);
            } else if (obj.getInt("status") == 2) {
                // No results: the list is hidden and emptyLayout is shown in its place.
                activity.pullRefreshList.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.setSearchState(3);
            } else {
                Toast.makeText(activity.context, obj.getString("msg"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // If the body cannot be parsed, the exception is only printed and no view or state
            // changes.
            e.printStackTrace();
        }
    }

}
