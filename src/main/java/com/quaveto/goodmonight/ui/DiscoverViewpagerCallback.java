/*
 * Handles the HTTP reply for FragmentDiscover's banner pager: each entry of "data" becomes a
 * DiscoverViewpagerInfo in the fragment's recommendList. A new DiscoverViewpagerAdapter is then
 * installed, the pager jumps to page 1000 and auto-scroll is scheduled. Failures show a toast;
 * status 2 is ignored.
 */
package com.quaveto.goodmonight.ui;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.DiscoverViewpagerAdapter;
import com.quaveto.goodmonight.models.DiscoverViewpagerInfo;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DiscoverViewpagerCallback extends com.b.a.c.a.d<String> {
	final FragmentDiscover fragment;
	DiscoverViewpagerCallback(FragmentDiscover _fragment){
		fragment = _fragment;
	}
	

	@Override
	public void a(com.b.a.b.b e, String msg) {
		Toast.makeText(fragment.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(FragmentDiscover.TAG,
				"viewpaher请求返回" + response.a);
		// The list is replaced before parsing, so after a non-1 status or a JSON error the
		// fragment holds an empty or partial list while the pager keeps its old adapter.
		fragment.recommendList = new ArrayList<DiscoverViewpagerInfo>();
		try {
			JSONObject listObject = new JSONObject(response.a);
			if (listObject.getInt("status") == 1) {
				JSONArray objectList = listObject.getJSONArray("data");
				int len = objectList.length();
				for (int i = 0; i < len; ++i) {
					DiscoverViewpagerInfo tmpViewpagerInfo = DiscoverViewpagerInfo
							.parse(objectList.getJSONObject(i));
					fragment.recommendList.add(tmpViewpagerInfo);
				}
				fragment.recommendAdapter = new DiscoverViewpagerAdapter(
						fragment.context, fragment.recommendList);
				fragment.recommendPager.setAdapter(fragment.recommendAdapter);
				// ViewPager clamps this index to the adapter's page count minus one.
				fragment.recommendPager.setCurrentItem(1000);
				// Sends message what=1 to autoScrollHandler after 5000 ms.
				fragment.autoScrollHandler.sendEmptyMessageDelayed(1, 5000);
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
