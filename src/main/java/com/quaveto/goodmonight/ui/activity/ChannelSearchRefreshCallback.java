/*
 * Request callback for the next page of ChannelSearchActivity's search results. On status 1 it
 * appends the parsed channels to the current channelAdapter and advances searchOffset. Both the
 * failure path and the response path end the pull-to-refresh indicator.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelSearchRefreshCallback extends d<String>
 {

    final ChannelSearchActivity activity;

    ChannelSearchRefreshCallback(ChannelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b error, String msg) {
        // The request failed: show the http_failure toast and stop the refresh animation.
        Toast.makeText(activity.context, R.string.http_failure,
                Toast.LENGTH_SHORT).show();
        activity.pullRefreshList.onRefreshComplete();
    }

    @Override
    public void a(h<String> response) {
        LogUtils.debug(activity.tag, "频道搜索请求返回" + response.a);
        try {
            JSONObject obj = new JSONObject(response.a);
            if (obj.getInt("status") == 1) {
                JSONObject dataObj = obj.optJSONObject("data");
                // Updated before the results are read, so the next pull asks for the page after
                // this one.
                activity.searchOffset = dataObj.optString("offset");
                JSONArray arr = dataObj.getJSONArray("results");
                int len = arr.length();
                ArrayList<Channel> datas = new ArrayList<Channel>();
                for (int i = 0; i < len; i++) {
                    JSONObject dataObj2 = arr.getJSONObject(i);
                    Channel channel = Channel.parse(dataObj2);
                    datas.add(channel);
                }
                // Adds to the adapter made by ChannelSearchCallback rather than replacing it. For
                // example, 20 rows plus 10 new results gives 30.
                activity.channelAdapter.addAll(datas);
                activity.channelAdapter.notifyDataSetChanged();
            } else if (obj.getInt("status") == 2) {
                // nothing now
            } else {
                // Any status other than 1 or 2 shows the server's msg.
                Toast.makeText(activity.context, obj.getString("msg"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the try block, so a parse error still ends the refresh.
        activity.pullRefreshList.onRefreshComplete();
    }

}
