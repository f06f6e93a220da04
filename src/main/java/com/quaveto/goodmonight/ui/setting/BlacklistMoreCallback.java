/*
 * Appends the next blacklist page to the adapter built by BlacklistLoadCallback and stores the new
 * offset; unlike the first-page load it ends the pull-to-refresh in both a methods.
 */
package com.quaveto.goodmonight.ui.setting;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.SimpleUser;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BlacklistMoreCallback extends d<String> {
	final BlacklistActivity activity;
	
	BlacklistMoreCallback(final BlacklistActivity activity){
		this.activity = activity;
	}

	@Override
    public void a(b e, String s) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        activity.refreshView.onRefreshComplete();
    }

	@Override
    public void a(h<String> response) {
        LogUtils.debug(activity.tag, "我收到的晚安请求返回" + response.a);
        try {
            JSONObject object = new JSONObject(response.a);
            if (object.getInt("status") == 1) {
                JSONObject data = object.optJSONObject("data");
                activity.offset = data.optString("offset");
                JSONArray results = data.getJSONArray("results");
                int length = results.length();
                ArrayList<SimpleUser> users = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    users.add(SimpleUser.parse(results.getJSONObject(i)));
                }
                // Requires activity.adapter to exist already; results are appended to it, then the
                // list is told to redraw.
                activity.adapter.addAll(users);
                activity.adapter.notifyDataSetChanged();
            } else if(object.getInt("status") != 2){
                Toast.makeText(activity.context, object.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after JSONException too, so the pull-up spinner stops whether or not rows were
        // added.
        activity.refreshView.onRefreshComplete();
    }

}
