/*
 * Loads the first page of friend channels. On status 1 it saves the paging offset on the activity,
 * parses each result into a Channel and replaces the friends adapter with one holding that list.
 * Status 2 is ignored, other statuses toast the server's msg, and a JSON error is only printed.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelAdapter;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelFriendsLoadCallback extends com.b.a.c.a.d<String> {

	final ChannelFriendsActivity activity;
	/**
	 * True for pull-down loads. Only then is onRefreshComplete() called, on both the failure and success paths.
	 */
	private final boolean refreshing;

	ChannelFriendsLoadCallback(ChannelFriendsActivity activity, boolean refreshing) {
		this.activity = activity;
		this.refreshing = refreshing;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
		if (refreshing) {
			activity.pullRefreshList.onRefreshComplete();
		}
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(activity.logTag, "友情频道单列表请求返回" + response.a);
		try {
			JSONObject data = new JSONObject(response.a);
			if (data.getInt("status") == 1) {
				data = data.optJSONObject("data");
				// optString gives an empty string when offset is absent; the pull-down listener
				// resets this same field to "" before calling the load.
				activity.offset = data.optString("offset");
				
				JSONArray dataArray = data.getJSONArray("results");
				int size = dataArray.length();
				ArrayList<Channel> list = new ArrayList<Channel>();
				Channel channel;
				for (int i = 0; i < size; i++) {
					channel = Channel.parse(dataArray.getJSONObject(i));
					list.add(channel);
				}
				// A new adapter replaces any earlier one, so a reload discards rows appended by
				// load-more pages instead of duplicating them.
				activity.friendsAdapter = new ChannelAdapter(activity.context, list);
				activity.listView.setAdapter(activity.friendsAdapter);
			} else if (data.getInt("status") != 2){
				Toast.makeText(activity.context, data.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (refreshing) {
			activity.pullRefreshList.onRefreshComplete();
		}
	}

}
