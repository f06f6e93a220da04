/*
 * Receives the category list reply. The two-argument a override shows the shared HTTP failure
 * toast. The other parses response.a as JSON and, on status 1, stores each entry's title in
 * activity.kindNames, which CategoryPickClickListener checks before it opens the dialog.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.ChannelKind;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryListCallback extends com.b.a.c.a.d<String> {
    final ChannelCreateActivity activity;

    CategoryListCallback(ChannelCreateActivity ctx) {
        activity = ctx;
    }

    @Override
    public void a(com.b.a.b.b error, String msg) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(com.b.a.c.h<String> response) {
        LogUtils.debug(activity.tag, "检验创建频道权限请求返回" + response.a);

        JSONObject json;

        try {
            json = new JSONObject(response.a);

            // Status 1 fills the names, status 2 is ignored silently, and any other status shows
            // the server's msg text; malformed JSON is only printed.
            if (json.getInt("status") == 1) {
                JSONObject data = json.optJSONObject("data");
                JSONArray kinds = data.getJSONArray("results");

                int count = kinds.length();
                ArrayList<String> kindNameList = new ArrayList<String>();
                for (int i = 0; i < count; i++) {
                    ChannelKind kind = ChannelKind.parse(kinds.getJSONObject(i));
                    kindNameList.add(kind.title);
                }

                // The sized array passed to toArray makes the result a String[]; an empty results
                // array leaves kindNames empty, so the pick listener reloads instead of showing
                // the dialog.
                activity.kindNames = new String[kindNameList.size()];
                activity.kindNames = kindNameList.toArray(activity.kindNames);

            } else if (json.getInt("status") != 2) {
                Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
