package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replaces the list with the first page after a pull at the top; an empty page shows the
 * server's message as the header tip.
 */
class PhonecallReloadCallback extends com.b.a.c.a.d<String> {

	final PhonecallActivity activity;

	PhonecallReloadCallback(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
		activity.pullRefreshList.onRefreshComplete();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(activity.logTag, "phonecall刷新返回" + response.a);
		try {
			JSONObject json = new JSONObject(response.a);
			int status = json.getInt("status");
			if (status == 1) {
				JSONObject data = json.getJSONObject("data");
				activity.offset = data.optString("offset");
				activity.adapter.items.clear();
				activity.adapter.addAll(PhonecallListCallback.results(data));
				activity.headerLayout.setVisibility(View.GONE);
			} else if (status == 2) {
				activity.adapter.clear();
				activity.tipsView.setText(json.optString("msg"));
				activity.headerLayout.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		activity.pullRefreshList.onRefreshComplete();
	}

}
