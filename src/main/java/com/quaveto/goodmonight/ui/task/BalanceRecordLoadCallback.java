/*
 * Callback for a follow-up records request that appends rows instead of replacing them. With
 * status 1 it stores data.time in lastTime, adds the built records to the existing adapter and
 * notifies it. Any other status adds nothing. Both overloads stop the pull-to-refresh indicator.
 */
package com.quaveto.goodmonight.ui.task;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaveto.goodmonight.util.LogUtils;

class BalanceRecordLoadCallback extends com.b.a.c.a.d<String>{

	final BalanceRecordActivity activity;
	
	BalanceRecordLoadCallback(BalanceRecordActivity act){
		activity = act;
	}
	
	@Override
	public void a(com.b.a.b.b error, String msg) {
		Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
		activity.pullRefreshList.onRefreshComplete();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(activity.tag, "记录请求返回" + response.a);
		try {
			JSONObject obj = new JSONObject(response.a);
			int status = obj.getInt("status");
			if (status == 1) {
				JSONObject data = obj.getJSONObject("data");
				activity.lastTime = data.getLong("time");
				JSONArray records = data.getJSONArray("record");
				List list = new ArrayList();
				list = activity.buildRecordList(records);
				// Needs activity.adapter to be set already, as BalanceRecordErrorCallback does; if
				// it is null, this line throws.
				activity.adapter.addAll(list);
				activity.adapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			LogUtils.debug(activity.tag, "记录解析失败" + e);

		}
		// Placed after the try block, so the indicator also stops when the JSON fails to parse.
		activity.pullRefreshList.onRefreshComplete();
	}
}
