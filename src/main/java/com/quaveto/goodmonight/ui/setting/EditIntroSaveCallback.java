/*
 * Reports how saving the edited intro went back to EditIntroActivity: each a overload first
 * dismisses the loading dialog and makes the save button clickable again, then shows a retry toast
 * or, on status 1, returns the text and finishes.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class EditIntroSaveCallback extends com.b.a.c.a.d<String> {
        final EditIntroActivity activity;
	/**
	 * Text put under the "data" extra of the result Intent once the reply's status is 1.
	 */
	private final String savedText;

	EditIntroSaveCallback(EditIntroActivity activity, final String savedText) {
		this.activity = activity;
		this.savedText = savedText;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, "出错，请重试", Toast.LENGTH_SHORT).show();
		activity.saveButton.setClickable(true);
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		activity.loadingDialog.dismiss();
		activity.saveButton.setClickable(true);

		// The dialog and button were already reset above, so a reply that is not JSON only prints
		// a stack trace and leaves the screen usable.
		try {
			JSONObject object = new JSONObject(response.a);
			if(object.getInt("status") == 1) {
				Toast.makeText(activity, "已保存", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra("data", savedText);
				// Result code 1 is not RESULT_OK (-1), so the caller has to test for 1 to see the
				// saved text.
				activity.setResult(1, intent);
				activity.finish();
			} else {
				Toast.makeText(activity, "出错，请重试", Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
