/*
 * Handles the response for the first page of the speed fragment's channel list. On status 1 it
 * parses every entry of data.results into a Channel, builds a fresh adapter for the list and shows
 * it. Status 2 shows the empty layout, and any other status toasts the server's msg. The refresh
 * flag decides, in both overloads, whether the pull-to-refresh view is told it has finished.
 */
package com.quaveto.goodmonight.ui;

import android.view.View;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelSimpleAdapter;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelListCallback extends com.b.a.c.a.d<String> {
	private final boolean refresh;
	final FragmentSpeed speed;

	ChannelListCallback(FragmentSpeed speed, boolean refresh) {
		this.speed = speed;
		this.refresh = refresh;
	}

	@Override
	public void a(com.b.a.b.b e, String content) {
		Toast.makeText(speed.context, R.string.http_failure, Toast.LENGTH_SHORT)
				.show();
		// Only a pull-to-refresh request calls onRefreshComplete() here. The success overload applies the same
		// check.
		if (refresh) {
			speed.pullRefreshList.onRefreshComplete();
		}
	}

	@Override
	public void a(com.b.a.c.h<String> responseInfo) {
		LogUtils.debug(FragmentSpeed.TAG, "channel请求返回" + responseInfo.a);
		try {
			JSONObject json = new JSONObject(responseInfo.a);
			if (json.getInt("status") == 1) {
				JSONObject jData = json.optJSONObject("data");
				// This page's offset is kept on the fragment and overwrites any earlier one;
				// ChannelMoreCallback replaces it the same way on each later page.
				speed.pageOffset = jData.optString("offset");
				JSONArray jChannels = jData.getJSONArray("results");
				int len = jChannels.length();
				ArrayList<Channel> channels = new ArrayList<Channel>();
				for (int i = 0; i < len; i++) {
					channels.add(Channel.parse(jChannels.getJSONObject(i)));
				}

				// A new adapter replaces the old one, so earlier rows are dropped, not appended
				// to.
				speed.channelAdapter = new ChannelSimpleAdapter(speed.context,channels);

				speed.listView.setAdapter(speed.channelAdapter);
				speed.pullRefreshList.setVisibility(View.VISIBLE);
				speed.emptyLayout.setVisibility(View.GONE);
			} else if (json.getInt("status") == 2) {
				// Show the empty layout instead of the list
				speed.pullRefreshList.setVisibility(View.GONE);
				speed.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(speed.context, json.getString("msg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This sits after the try, so a malformed body still ends a pull-to-refresh.
		if (refresh) {
			speed.pullRefreshList.onRefreshComplete();
		}
	}
}
