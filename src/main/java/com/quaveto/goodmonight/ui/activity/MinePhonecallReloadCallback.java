package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.PhonecallListAdapter;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the list of the user's own phonecalls with the first page after a pull at the top.
 */
class MinePhonecallReloadCallback extends com.b.a.c.a.d<String> {

	final PhonecallMineActivity activity;

	MinePhonecallReloadCallback(PhonecallMineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
		activity.pullRefreshList.onRefreshComplete();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(activity.logTag, "我的phonecall刷新返回" + response.a);
		try {
			JSONObject json = new JSONObject(response.a);
			int status = json.getInt("status");
			if (status == 1) {
				JSONObject data = json.getJSONObject("data");
				activity.offset = data.optString("offset");
				// A new adapter replaces the shown rows, and is the first one if the first load failed.
				activity.adapter = new PhonecallListAdapter(activity.context, PhonecallListCallback.results(data));
				activity.listView.setAdapter(activity.adapter);
			} else if (status == 2) {
				if (activity.adapter != null) {
					activity.adapter.clear();
				}
			} else {
				Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.pullRefreshList.onRefreshComplete();
	}

}
