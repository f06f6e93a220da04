/*
 * Handles the HTTP reply for FragmentDiscover's recommended channels. The JSON "data" array of
 * categories is flattened into one list, where each category header row is followed by its channel
 * rows, and a new RecommendChannelAdapter is set on the fragment's channel list. A failed request
 * only shows a toast. Status 2 leaves the list untouched, and any status other than 1 or 2 toasts
 * the server's "msg".
 */
package com.quaveto.goodmonight.ui;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.RecommendChannelAdapter;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.models.RecommendCate;
import com.quaveto.goodmonight.models.RecommendChannel;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DiscoverChannelCallback extends com.b.a.c.a.d<String> {
	final FragmentDiscover fragment;
	DiscoverChannelCallback(FragmentDiscover _fragment) {
		fragment = _fragment;
	}

	@Override
	public void a(com.b.a.b.b e, String msg) {
		Toast.makeText(fragment.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(FragmentDiscover.TAG, "记录请求返回" + response.a);

		try {
			JSONObject listObject = new JSONObject(response.a);
			// A missing key or malformed body throws JSONException, which is only printed; the
			// adapter is set only after the whole parse, so a failure partway keeps the previous
			// list.
			if (listObject.getInt("status") == 1) {
				JSONArray objectList = listObject.getJSONArray("data");
				int groupLen = objectList.length();
				List<RecommendChannel> channelList = new ArrayList<RecommendChannel>();
				for (int j = 0; j < groupLen; ++j) {
					JSONObject groupObject = objectList.getJSONObject(j);
					RecommendChannel itemChannel = new RecommendChannel();
					// A header row has isTitle true and only recommendCate set, while a channel
					// row has isTitle false and only channel set. For example, categories with 3
					// and 2 channels give 7 rows: header, 3 channels, header, 2 channels.
					itemChannel.isTitle = true;
					itemChannel.recommendCate = RecommendCate
							.parse(groupObject);
					channelList.add(itemChannel);

					JSONArray channelArray = groupObject
							.getJSONArray("channels");
					int len = channelArray.length();
					for (int i = 0; i < len; ++i) {
						JSONObject object = channelArray.getJSONObject(i);
						itemChannel = new RecommendChannel();

						itemChannel.isTitle = false;
						itemChannel.channel = Channel.parse(object);
						channelList.add(itemChannel);
					}
				}
				// Every successful reply replaces the adapter with a new one instead of updating
				// the old one.
				fragment.channelAdapter = new RecommendChannelAdapter(
						fragment.context, channelList);
				fragment.channelList.setAdapter(fragment.channelAdapter);
			}else if (listObject.getInt("status") == 2) {
				
			} else {
				Toast.makeText(fragment.context, listObject.getString("msg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
