package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the maintenance tips from the boot server's get_tips into the tips view.
 */
class MaintenanceTipsCallback extends com.b.a.c.a.d<String> {
	final UnableActivity activity;

	MaintenanceTipsCallback(UnableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		try {
			JSONObject json = new JSONObject(response.a);
			if (json.getInt("status") == 1) {
				activity.tipsView.setText(json.getJSONObject("data").optString("tips"));
			} else {
				Toast.makeText(activity.context, json.optString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
