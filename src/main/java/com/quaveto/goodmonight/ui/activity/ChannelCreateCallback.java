package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles create_channel. Status 1 keeps the new channel (used to enter and share it) and shows the
 * "创建完成" step; any other status toasts the server msg.
 */
class ChannelCreateCallback extends com.b.a.c.a.d<String> {
	final ChannelCreateActivity activity;

	ChannelCreateCallback(ChannelCreateActivity ctx) {
		activity = ctx;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(activity.tag, "创建频道请求返回" + response.a);
		try {
			JSONObject json = new JSONObject(response.a);
			if (json.getInt("status") == 1) {
				activity.channel = Channel.parse(json.getJSONObject("data"));
				activity.showStep(4);
			} else {
				Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
