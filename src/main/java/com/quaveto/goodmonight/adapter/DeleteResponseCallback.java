/*
 * Handles the reply to an unblock request. The two-argument a shows the http_failure toast. The
 * other a parses response.a as JSON: with status 1 it replaces the stored blacklist with the
 * returned black_uids and removes the row, and with any other status it shows the msg field as a
 * toast.
 */
package com.quaveto.goodmonight.adapter;

import android.text.TextUtils;
import android.widget.Toast;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeleteResponseCallback extends com.b.a.c.a.d<String> {

	final BlacklistAdapter adapter;
	
	private final Object item;

	DeleteResponseCallback(BlacklistAdapter adapter, int position) {
		this.adapter = adapter;
		// items.get throws if position lies outside the list when the request is built.
		this.item = adapter.items.get(position);
	}
	
	@Override
	public void a(com.b.a.b.b error, String msg) {
		Toast.makeText(adapter.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug("delBlack", "解除一个黑名单请求返回" + response.a);
		try {
			JSONObject json = new JSONObject(response.a);
			if (json.getInt("status") == 1) {
				// black_uids holds the ids the server returns. Each int becomes a string, the list
				// goes into the application's pendingItems and is saved comma-joined, so [12, 40]
				// becomes "12,40". A JSONException is only printed and changes nothing.
				JSONArray array =json.optJSONObject("data").getJSONArray("black_uids");
				int len = array.length();
				ArrayList<String> items = new ArrayList<String>();
				for (int i = 0; i < len; i++) {
					items.add(String.valueOf(array.getInt(i)));
				}
				MfApplication.getInstance().pendingItems = items;
				String ids = TextUtils.join(",", items);
				adapter.accountManager.setBlackUids(ids);
				// Removes the row's item captured when the request was made, then redraws the list.
				adapter.items.remove(item);
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(adapter.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
