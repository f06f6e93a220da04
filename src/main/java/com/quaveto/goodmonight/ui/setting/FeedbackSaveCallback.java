/*
 * Reports how sending feedback went back to FeedbackActivity: each a overload dismisses the
 * loading dialog and makes the submit button clickable again, then shows a retry toast or, on
 * status 1, a long thank-you toast before finishing.
 */
package com.quaveto.goodmonight.ui.setting;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackSaveCallback extends com.b.a.c.a.d<String> {
        final FeedbackActivity activity;

	FeedbackSaveCallback(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, "出错，请重试", Toast.LENGTH_SHORT).show();
		activity.submitButton.setClickable(true);
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		activity.loadingDialog.dismiss();
		activity.submitButton.setClickable(true);
		// No result Intent is set here, unlike the edit screens; success only closes the activity.
		try {
			JSONObject object = new JSONObject(response.a);
			if(object.getInt("status") == 1) {
				Toast.makeText(activity, "感谢您的反馈", Toast.LENGTH_LONG).show();
				activity.finish();
			} else {
				Toast.makeText(activity, "出错，请重试", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
