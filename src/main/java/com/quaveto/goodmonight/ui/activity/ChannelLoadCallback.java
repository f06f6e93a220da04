/*
 * Turns a channel-list response into the activity's list. The String override parses the JSON,
 * stores data.offset on the activity, wraps each entry of data.results as a non-title
 * RecommendChannel and installs a fresh RecommendChannelAdapter, so each load replaces the shown
 * items instead of adding to them. The other override only shows the http_failure toast.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.RecommendChannelAdapter;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.models.RecommendChannel;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelLoadCallback extends com.b.a.c.a.d<String> {

	final RecommendChannelActivity activity;
	/**
	 * When true, both overrides call onRefreshComplete on refreshListView; when false they leave
	 * the list's refresh state alone.
	 */
	private final boolean showProgress;

	ChannelLoadCallback(RecommendChannelActivity activity,
			boolean showProgress) {
		this.activity = activity;
		this.showProgress = showProgress;
	}

	@Override
	public void a(com.b.a.b.b arg0, String arg1) {
		Toast.makeText(activity.context, R.string.http_failure,
				Toast.LENGTH_SHORT).show();
		if (showProgress) {
			activity.refreshListView.onRefreshComplete();
		}
	}

	@Override
	public void a(com.b.a.c.h<String> responseInfo) {
		LogUtils.debug(activity.tag, "channel请求返回" + responseInfo.a);

		try {
			JSONObject jo = new JSONObject(responseInfo.a);
			if (jo.getInt("status") == 1) {
				JSONObject data = jo.optJSONObject("data");
				activity.offset = data.optString("offset");
				JSONArray array = data.getJSONArray("results");
				int c = array.length();
				ArrayList<RecommendChannel> chs = new ArrayList<RecommendChannel>();

				for (int i = 0; i < c; i++) {
					JSONObject o = array.getJSONObject(i);
					RecommendChannel h = new RecommendChannel();
					h.isTitle = false;
					h.channel = Channel.parse(o);
					chs.add(h);
				}

				activity.channelAdapter = new RecommendChannelAdapter(
						activity.context, chs);
				activity.listView.setAdapter(activity.channelAdapter);
			} else if (jo.getInt("status") != 2) {
				Toast.makeText(activity.context, jo.getString("msg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Placed after the try block so the refresh indicator also stops when the body fails to
		// parse.
		if (showProgress) {
			activity.refreshListView.onRefreshComplete();
		}
	}

}
