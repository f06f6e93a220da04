package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends a page of phonecalls from the current offset (the first load starts with an empty list).
 * An empty first page shows the server's message as the header tip.
 */
class PhonecallListCallback extends com.b.a.c.a.d<String> {

	final PhonecallActivity activity;
	private final boolean showDialog;
	private LoadingDialog loadingDialog;

	PhonecallListCallback(PhonecallActivity activity, boolean showDialog) {
		this.activity = activity;
		this.showDialog = showDialog;
	}

	/** The phonecalls of a page's data, in the order sent. */
	static List<JSONObject> results(JSONObject data) throws JSONException {
		JSONArray array = data.getJSONArray("results");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	@Override
	public void b() {
		super.b();
		if (showDialog) {
			loadingDialog = new LoadingDialog(activity.context, "");
			loadingDialog.show();
		}
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		finishLoading();
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(activity.logTag, "phonecall请求返回" + response.a);
		try {
			JSONObject json = new JSONObject(response.a);
			int status = json.getInt("status");
			if (status == 1) {
				JSONObject data = json.getJSONObject("data");
				activity.offset = data.optString("offset");
				activity.adapter.addAll(results(data));
				activity.headerLayout.setVisibility(View.GONE);
			} else if (status == 2) {
				if (activity.adapter.isEmpty()) {
					activity.tipsView.setText(json.optString("msg"));
					activity.headerLayout.setVisibility(View.VISIBLE);
				}
			} else {
				Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		finishLoading();
	}

	private void finishLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		activity.pullRefreshList.onRefreshComplete();
	}

}
