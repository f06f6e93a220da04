/*
 * Request callback that fills ChannelSearchActivity's category list. On status 1 it parses each
 * result into a ChannelKind, binds a new ChannelKindAdapter to kindListView and keeps the reply's
 * offset in kindsOffset. Status 2 leaves the list as it is. Other statuses toast the server msg,
 * and a failed request toasts http_failure.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelKindAdapter;
import com.quaveto.goodmonight.models.ChannelKind;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelSearchKindCallback extends d<String>
 {
    final ChannelSearchActivity activity;

    ChannelSearchKindCallback(ChannelSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b error, String msg) {
        Toast.makeText(activity.context, R.string.http_failure,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(h<String> response) {
        LogUtils.debug(activity.tag, "channelKind请求返回" + response.a);
        try {
            JSONObject obj = new JSONObject(response.a);
            if (obj.getInt("status") == 1) {
                JSONObject dataObj = obj.optJSONObject("data");
                activity.kindsOffset = dataObj.optString("offset");
                // getJSONArray throws if results is missing; the adapter update is then skipped
                // and the exception is only printed.
                JSONArray arr = dataObj.getJSONArray("results");
                int len = arr.length();
                ArrayList<ChannelKind> datas = new ArrayList<ChannelKind>();
                for (int i = 0; i < len; i++) {
                    JSONObject dataObj2 = arr.getJSONObject(i);
                    ChannelKind kind = ChannelKind.parse(dataObj2);
                    datas.add(kind);
                }
                // Replaces any previous adapter, so the list holds only this reply's kinds. For
                // example, a reply with 6 results shows 6 rows.
                activity.kindAdapter = new ChannelKindAdapter(activity.context, datas);
                activity.kindListView.setAdapter(activity.kindAdapter);
            } else if (obj.getInt("status") == 2) {

            } else {
                // Shows the server's msg for any status other than 1 or 2.
                Toast.makeText(activity.context, obj.getString("msg"),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
