/*
 * Handles the unfollow-channel request from the speed fragment. The no-argument overload creates
 * and shows a LoadingDialog, which both other overloads dismiss, so it has to run before them. On
 * status 1 it notifies FragmentSpeed's static handler and, for a task-square channel, resets the
 * stored book state; any other status toasts msg.
 */
package com.quaveto.goodmonight.ui;

import android.os.Message;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class UnfollowChannelCallback extends com.b.a.c.a.d<String> {
	private final Channel channel;
	LoadingDialog progressDialog;
	final FragmentSpeed speed;

	UnfollowChannelCallback(FragmentSpeed speed,
			Channel channel) {
		this.speed = speed;
		this.channel = channel;
	}

	@Override
	public void a(com.b.a.b.b e, String content) {
		progressDialog.dismiss();
		Toast.makeText(speed.context, R.string.http_failure, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void a(com.b.a.c.h<String> responseInfo) {
		progressDialog.dismiss();
		LogUtils.debug(FragmentSpeed.TAG,
				"取消关注一个频道请求返回：" + responseInfo.a);
		try {
			JSONObject json = new JSONObject(responseInfo.a);
			if (json.getInt("status") == 1) {
				// The message goes to the shared static FragmentSpeed.handler, not to this
				// fragment instance, with what set to 1.
				Message msg = FragmentSpeed.handler.obtainMessage();
				msg.what = 1;
				msg.sendToTarget();
				// Only a task-square channel also clears its stored book state to 0.
				if (channel.type == Channel.TYPE_TASK_SQUARE) {
					speed.prefs.setTaskSquareBookState(0);
				}
			} else {
				Toast.makeText(speed.context, json.getString("msg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void b() {
		super.b();
		progressDialog = new LoadingDialog(this.speed.context, "");
		progressDialog.show();
	}
}
