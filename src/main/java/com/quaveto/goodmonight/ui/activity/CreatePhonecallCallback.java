package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the create_phonecall reply: closes the loading dialog submit() opened, and the screen
 * once the phonecall is published.
 */
class CreatePhonecallCallback extends com.b.a.c.a.d<String> {

	final PhonecallCreateActivity activity;

	CreatePhonecallCallback(PhonecallCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		activity.loadingDialog.dismiss();
		LogUtils.debug(activity.logTag, "发布温暖来电请求返回" + response.a);
		try {
			JSONObject json = new JSONObject(response.a);
			if (json.getInt("status") == 1) {
				activity.finish();
			} else {
				Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
