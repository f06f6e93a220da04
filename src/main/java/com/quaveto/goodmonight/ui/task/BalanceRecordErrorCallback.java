/*
 * Callback that takes the reply for BalanceRecordActivity's record list and fills that list from
 * scratch. With status 1 it stores data.time in lastTime, converts data.record with
 * buildRecordList, and installs a new BalanceRecordAdapter. With status 2 it hides the
 * pull-refresh list and shows the empty layout. Any other status shows the server's msg field in a
 * toast. The overload that takes an error and a message only shows a network-error toast.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaveto.goodmonight.util.LogUtils;

class BalanceRecordErrorCallback extends com.b.a.c.a.d<String> {
	
	final BalanceRecordActivity activity;
	
	BalanceRecordErrorCallback(BalanceRecordActivity act) {
		activity = act;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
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
				// A new adapter replaces any earlier one, so old rows are dropped.
				// BalanceRecordLoadCallback appends to this same adapter instead.
				activity.adapter = new BalanceRecordAdapter(activity, list);
				activity.listView.setAdapter(activity.adapter);
			} else if (status == 2) {
				activity.pullRefreshList.setVisibility(View.GONE);
				activity.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(activity, obj.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A malformed body or a missing key lands here, and the user sees a data-parse-error
			// toast.
			LogUtils.debug(activity.tag, "记录解析失败: " + e);
			Toast.makeText(activity, "数据解析错误", Toast.LENGTH_SHORT).show();
		}
	}

}
