/*
 * Receives the recommended-channels HTTP reply: on status 1 it parses each result into a non-title
 * row, saves the next offset and appends the rows to the activity's list adapter.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.models.RecommendChannel;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendChannelRefreshCallback extends com.b.a.c.a.d<String> {

	final RecommendChannelActivity activity;

	RecommendChannelRefreshCallback(RecommendChannelActivity activity) {
		this.activity = activity;
	}

	/**
	 * On request failure, shows a generic error toast and stops the refresh spinner.
	 */
	@Override
	public void a(com.b.a.b.b arg0, String arg1) {
		Toast.makeText(activity.context, R.string.http_failure,
				Toast.LENGTH_SHORT).show();
		activity.refreshListView.onRefreshComplete();
	}

	@Override
	public void a(com.b.a.c.h<String> responseInfo) {
		LogUtils.debug(activity.tag, "channel请求返回" + responseInfo.a);

		try {
			JSONObject jo = new JSONObject(responseInfo.a);
			if (jo.getInt("status") == 1) {
				JSONObject data = jo.optJSONObject("data");
				// Kept for the next page request; a missing key gives an empty string.
				activity.offset = data.optString("offset");
				JSONArray array = data.getJSONArray("results");
				int c = array.length();
				ArrayList<RecommendChannel> chs = new ArrayList<RecommendChannel>();

				for (int i = 0; i < c; i++) {
					JSONObject o = array.getJSONObject(i);
					RecommendChannel rc = new RecommendChannel();
					rc.isTitle = false;
					rc.channel = Channel.parse(o);
					chs.add(rc);
				}

				activity.channelAdapter.addAll(chs);
				activity.channelAdapter.notifyDataSetChanged();
			} else if (jo.getInt("status") != 2) {
				Toast.makeText(activity.context, jo.getString("msg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached after a caught JSON error too, so a malformed reply still ends the refresh.
		activity.refreshListView.onRefreshComplete();
	}

}
