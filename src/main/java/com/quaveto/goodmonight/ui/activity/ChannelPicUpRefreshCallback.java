/*
 * Request callback for loading the next page of channels into ChannelPicUpActivity. On status 1 it
 * parses every result into a Channel, appends them to the existing channelAdapter and keeps the
 * reply's offset for the following page. The pull-to-refresh indicator is stopped on both the
 * failure path and the response path.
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

class ChannelPicUpRefreshCallback extends d<String>
 {

    final ChannelPicUpActivity activity;

    ChannelPicUpRefreshCallback(ChannelPicUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b error, String msg) {
        // The request failed: show the generic http_failure toast and end the refresh so the list
        // does not stay in its refreshing state.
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
                // The offset is stored for the next page request before the results are read.
                activity.offset = dataObj.optString("offset");
                JSONArray arr = dataObj.getJSONArray("results");
                int len = arr.length();
                ArrayList<Channel> datas = new ArrayList<Channel>();
                for (int i = 0; i < len; i++) {
                    JSONObject dataObj2 = arr.getJSONObject(i);
                    Channel channel = Channel.parse(dataObj2);
                    datas.add(channel);
                }
                // Appends instead of replacing, so channelAdapter must already exist from an
                // earlier search. For example, 10 shown rows plus a reply with 5 results gives 15
                // rows.
                activity.channelAdapter.addAll(datas);
                activity.channelAdapter.notifyDataSetChanged();
            } else if (obj.getInt("status") == 2) {
                // nothing now
            } else {
                // Any status other than 1 or 2 shows the server's msg text.
                Toast.makeText(activity.context, obj.getString("msg"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try block so the refresh also ends when the body is not valid JSON or
        // lacks a field.
        activity.pullRefreshList.onRefreshComplete();
    }

}
