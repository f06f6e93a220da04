/*
 * Callback for the book_task_square request sent by TaskSquareActivity. With status 1 it saves
 * booked state 1 in AppPrefs, which stops TaskSquareActivity from sending the request again. It
 * then sends message 1 to FragmentSpeed's handler.
 */
package com.quaveto.goodmonight.ui.task;

import android.os.Message;

import com.quaveto.goodmonight.ui.FragmentSpeed;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SquareBookTaskCallback extends com.b.a.c.a.d<String> {
	
	final TaskSquareActivity activity;
	
	SquareBookTaskCallback(TaskSquareActivity act) {
		activity = act;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {

	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(activity.tag, "book_task_square 请求返回" + response.a);
		try {
			JSONObject obj = new JSONObject(response.a);
			int status = obj.getInt("status");
			if (status == 1) {
				activity.session.setTaskSquareBookState(1);
				// FragmentSpeed.handler is static and may be null. In that case the prefs are
				// still updated but no message is sent.
				if (FragmentSpeed.handler != null) {
					Message message = FragmentSpeed.handler.obtainMessage();
					message.what = 1;
					message.sendToTarget();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
