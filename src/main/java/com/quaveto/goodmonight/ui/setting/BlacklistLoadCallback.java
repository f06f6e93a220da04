/*
 * Parses a blacklist page reply and installs a fresh BlacklistAdapter on the list view, storing
 * the reply's offset on the activity in the same field BlacklistMoreCallback and
 * BlacklistRefreshListener write.
 */
package com.quaveto.goodmonight.ui.setting;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.BlacklistAdapter;
import com.quaveto.goodmonight.models.SimpleUser;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the first page and replaces the adapter outright. The refresh flag decides whether
 * refreshView.onRefreshComplete() is called afterwards.
 */
class BlacklistLoadCallback extends d<String> {
	final BlacklistActivity activity;
	private final boolean refresh;

    BlacklistLoadCallback(BlacklistActivity activity, final boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
    public void a(b e, String s) {
        Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
        if (refresh) {
            activity.refreshView.onRefreshComplete();
        }
    }

	@Override
    public void a(h<String> response) {
        LogUtils.debug(activity.tag, "黑名单列表请求返回" + response.a);
        try {
            JSONObject object = new JSONObject(response.a);
            if (object.getInt("status") == 1) {
                JSONObject data = object.optJSONObject("data");
                // Kept as a string and overwritten on every successful page; a pull-down clears it
                // back to empty.
                activity.offset = data.optString("offset");
                JSONArray results = data.getJSONArray("results");
                int length = results.length();
                // An empty results array still replaces the adapter, clearing the rows shown
                // before.
                ArrayList<SimpleUser> users = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    users.add(SimpleUser.parse(results.getJSONObject(i)));
                }
                activity.adapter = new BlacklistAdapter(activity.context, users);
                activity.listView.setAdapter(activity.adapter);
            } else if(object.getInt("status") != 2){
                Toast.makeText(activity.context, object.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after success, error status and JSONException alike, so a malformed reply does not
        // leave the refresh spinner running.
        if (refresh) {
            activity.refreshView.onRefreshComplete();
        }
    }

}
