package com.quaveto.goodmonight.ui.activity;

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

/**
 * Appends the next page of users to the adapter SearchResultCallback made. Status 2 (no more)
 * leaves the list as it is; the pull-up always completes.
 */
class SearchMoreResultCallback extends d<String> {
	final SearchToChatActivity activity;

	SearchMoreResultCallback(SearchToChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(b error, String msg) {
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
		activity.pullRefreshList.onRefreshComplete();
	}

	@Override
	public void a(h<String> response) {
		LogUtils.debug(activity.tag, "搜索用户更多返回" + response.a);
		try {
			JSONObject obj = new JSONObject(response.a);
			if (obj.getInt("status") == 1) {
				JSONObject dataObj = obj.optJSONObject("data");
				activity.searchOffset = dataObj.optString("offset");
				JSONArray arr = dataObj.getJSONArray("results");
				ArrayList<SimpleUser> users = new ArrayList<SimpleUser>();
				for (int i = 0; i < arr.length(); i++) {
					users.add(SimpleUser.parse(arr.getJSONObject(i)));
				}
				activity.searchAdapter.addAll(users);
				activity.searchAdapter.notifyDataSetChanged();
			} else if (obj.getInt("status") != 2) {
				Toast.makeText(activity.context, obj.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.pullRefreshList.onRefreshComplete();
	}
}
