/*
 * Handles load-more replies for friend channels. On status 1 it updates the paging offset, appends
 * the parsed page to the existing adapter and redraws the list. Unlike the first-page load, it
 * stops the pull-to-refresh indicator on every path, failures included.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelFriendsRefreshCallback extends com.b.a.c.a.d<String> {

	final ChannelFriendsActivity activity;

	ChannelFriendsRefreshCallback(ChannelFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
		activity.pullRefreshList.onRefreshComplete();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(activity.logTag, "我收到的晚安请求返回" + response.a);
		try {
			JSONObject data = new JSONObject(response.a);
			if (data.getInt("status") == 1) {
				data = data.optJSONObject("data");
				activity.offset = data.optString("offset");
				JSONArray dataArray = data.getJSONArray("results");
				int size = dataArray.length();
				ArrayList<Channel> list = new ArrayList<Channel>();
				Channel channel;
				for (int i = 0; i < size; i++) {
					channel = Channel.parse(dataArray.getJSONObject(i));
					list.add(channel);
				}
				// The friends adapter must already exist from the first-page load; the new rows
				// are added to it, and notifyDataSetChanged then redraws the list.
				activity.friendsAdapter.addAll(list);
				activity.friendsAdapter.notifyDataSetChanged();
			} else if (data.getInt("status") != 2){
				Toast.makeText(activity.context, data.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Placed after the try block so the indicator stops even when parsing fails.
		activity.pullRefreshList.onRefreshComplete();
	}

}
