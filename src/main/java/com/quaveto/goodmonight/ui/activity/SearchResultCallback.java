package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.h;
import com.b.a.c.a.d;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.SimpleUserAdapter;
import com.quaveto.goodmonight.models.SimpleUser;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * First page of a user search. Status 1 shows the users in a fresh adapter, 2 the empty layout;
 * both end in state 3. Others toast the server msg.
 */
class SearchResultCallback extends d<String> {
	final SearchToChatActivity activity;

	SearchResultCallback(SearchToChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(b error, String msg) {
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(h<String> response) {
		LogUtils.debug(activity.tag, "搜索用户请求返回" + response.a);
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
				activity.searchAdapter = new SimpleUserAdapter(activity.context, users);
				activity.resultListView.setAdapter(activity.searchAdapter);
				activity.pullRefreshList.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.GONE);
				activity.setViewState(3);
			} else if (obj.getInt("status") == 2) {
				activity.pullRefreshList.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
				activity.setViewState(3);
			} else {
				Toast.makeText(activity.context, obj.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
