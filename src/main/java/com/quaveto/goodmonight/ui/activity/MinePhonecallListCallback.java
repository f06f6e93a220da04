package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.PhonecallListAdapter;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Appends a page of the user's own phonecalls from the current offset. The screen has no adapter
 * until the first page arrives.
 */
class MinePhonecallListCallback extends com.b.a.c.a.d<String> {

	final PhonecallMineActivity activity;
	private final boolean showDialog;
	private LoadingDialog loadingDialog;

	MinePhonecallListCallback(PhonecallMineActivity activity, boolean showDialog) {
		this.activity = activity;
		this.showDialog = showDialog;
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
		LogUtils.debug(activity.logTag, "我的phonecall请求返回" + response.a);
		try {
			JSONObject json = new JSONObject(response.a);
			int status = json.getInt("status");
			if (status == 1) {
				JSONObject data = json.getJSONObject("data");
				activity.offset = data.optString("offset");
				if (activity.adapter == null) {
					activity.adapter = new PhonecallListAdapter(activity.context, null);
					activity.listView.setAdapter(activity.adapter);
				}
				activity.adapter.addAll(PhonecallListCallback.results(data));
			} else if (status != 2) {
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
