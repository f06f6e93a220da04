/*
 * Handles the response for a further page of the speed fragment's channel list. On status 1 it
 * stores the new offset and appends the parsed channels to the existing adapter. Status 2 is
 * ignored without a message, and other statuses toast msg. Both overloads end the pull-to-refresh.
 */
package com.quaveto.goodmonight.ui;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelMoreCallback extends com.b.a.c.a.d<String> {
	final FragmentSpeed speed;

	ChannelMoreCallback(FragmentSpeed speed) {
		this.speed = speed;
	}

	@Override
	public void a(com.b.a.b.b e, String content) {
		Toast.makeText(speed.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
		// Unlike the first-page callback, onRefreshComplete() is called here unconditionally.
		speed.pullRefreshList.onRefreshComplete();
	}

	@Override
	public void a(com.b.a.c.h<String> responseInfo) {
		LogUtils.debug(FragmentSpeed.TAG, "channel请求返回" + responseInfo.a);
		try {
			JSONObject json = new JSONObject(responseInfo.a);
			if (json.getInt("status") == 1) {
				JSONObject jData = json.optJSONObject("data");
				speed.pageOffset = jData.optString("offset");
				JSONArray jImage = jData.getJSONArray("results");
				int len = jImage.length();

				ArrayList<Channel> imgs = new ArrayList<Channel>();
				for (int i = 0; i < len; i++) {
					imgs.add(Channel.parse(jImage.getJSONObject(i)));
				}

				// This appends to the adapter that ChannelListCallback creates, so a first page
				// must have loaded before this runs.
				speed.channelAdapter.addAll(imgs);
				speed.channelAdapter.notifyDataSetChanged();
			} else if (json.getInt("status") != 2) {
				Toast.makeText(speed.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This sits after the try, so a malformed body also ends the refresh.
		speed.pullRefreshList.onRefreshComplete();
	}
}
