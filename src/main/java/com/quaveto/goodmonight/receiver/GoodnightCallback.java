/*
 * Handles the reply to AlarmReceiver's goodnight request. When status is 1, it parses data as a
 * Goodnight, saves it under uid 101 with the owner's userId and the current time in seconds, then
 * calls owner.showGoodnight.
 */
package com.quaveto.goodmonight.receiver;

import com.b.a.c.a.d;
import com.b.a.c.h;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.ui.chat.ChatMessage;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class GoodnightCallback extends d<String> {
	final AlarmReceiver owner;
	
	GoodnightCallback(AlarmReceiver context) {
		owner = context;
	}

	/**
	 * Errors are ignored, so a failed request shows nothing.
	 */
	@Override
	public void a(com.b.a.b.b error, String msg) {

	}

	@Override
	public void a(h<String> response) {
		LogUtils.debug(AlarmReceiver.TAG, "获取一个闹钟晚安请求返回" + response.a);

		try {
			JSONObject root = new JSONObject(response.a);
			int status = root.getInt("status");
			if (status != 1) {
				return;
			}
			
			String data = root.optString("data");
			Goodnight goodnight = Goodnight.parse(data);
			
			// save the message locally
			ChatMessage msg = new ChatMessage();
			msg.setUid(101);
			msg.setMsgId(owner.userId);
			msg.setStatus(3);
			msg.setContent(data);
			msg.setCount(3);
			msg.setTime(System.currentTimeMillis() / 1000);
			msg.setType(owner.chatMessages.saveMessage(msg, "", ""));
			
			owner.showGoodnight(goodnight);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
