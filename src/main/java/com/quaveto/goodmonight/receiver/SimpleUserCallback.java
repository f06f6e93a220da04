/*
 * Completes GetuiPushReceiver's chat path: it fills the waiting ChatUser with the nickname and
 * avatar from the reply's data object, then posts an offline notification using the receiver's
 * context and the message count.
 */
package com.quaveto.goodmonight.receiver;

import com.b.a.c.a.d;
import com.b.a.c.h;
import com.quaveto.goodmonight.ui.chat.ChatUser;
import com.quaveto.goodmonight.util.NotificationHelper;

import org.json.JSONException;
import org.json.JSONObject;

class SimpleUserCallback extends d<String> {
	
	private final ChatUser peer;
	final GetuiPushReceiver owner;
	private final int count;
	
	SimpleUserCallback(GetuiPushReceiver context, ChatUser user, int count) {
		owner = context;
		peer = user;
		this.count = count;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {

	}

	@Override
	public void a(h<String> response) {
		try {
			JSONObject root = new JSONObject(response.a);
			// getJSONObject throws when data is missing or is not an object, so no notification is
			// shown; an absent nickname or avatar becomes an empty string.
			JSONObject json = root.getJSONObject("data");

			String name = json.optString("nickname");
			String avatar = json.optString("avatar");

			peer.setName(name);
			peer.setAvatar(avatar);

			NotificationHelper.showOfflineNotification(owner.context, peer, count, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
