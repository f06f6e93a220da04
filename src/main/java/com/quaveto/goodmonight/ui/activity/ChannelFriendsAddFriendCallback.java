/*
 * Handles adding one friend channel. b() opens a loading dialog, and whichever a(...) override
 * runs dismisses it. On status 1 the new friend is appended to the list and the activity is
 * notified. Status 2 passes silently, and any other status toasts the server's msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.adapter.ChannelAdapter;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelFriendsAddFriendCallback extends com.b.a.c.a.d<String> {

	final ChannelFriendsActivity activity;
	/**
	 * Assigned only in b(); both a(...) overrides call dismiss on it, so b() must run before
	 * either of them or they dereference null.
	 */
	LoadingDialog dialog;

	ChannelFriendsAddFriendCallback(ChannelFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		dialog.dismiss();
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(activity.logTag, "我收到的晚安请求返回" + response.a);
		dialog.dismiss();
		try {
			JSONObject data = new JSONObject(response.a);
			if (data.getInt("status") == 1) {
				
				data = data.optJSONObject("data");
				Channel newFriend = Channel.parse(data.optJSONObject("new_friend"));
				
				// A null adapter means no friends list has been attached yet, so a one-item list
				// is built and set on the list view instead of appending.
				if (activity.friendsAdapter == null) {
					ArrayList<Channel> list = new ArrayList<Channel>();
					list.add(newFriend);
					activity.friendsAdapter = new ChannelAdapter(activity.context, list);
					activity.listView.setAdapter(activity.friendsAdapter);
				} else {
					activity.friendsAdapter.addItem(newFriend);
					activity.friendsAdapter.notifyDataSetChanged();
				}
				activity.notifyChannelChanged();
			} else if (data.getInt("status") != 2){
				Toast.makeText(activity.context, data.getString("msg"), Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void b() {
		super.b();
		dialog = new LoadingDialog(activity.context, "");
		dialog.show();
	}

}
