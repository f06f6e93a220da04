/*
 * Handles deleting one friend channel. b() shows a loading dialog that both a(...) overrides
 * dismiss. On status 1 the channel given at construction is removed from the friends adapter, then
 * the activity is notified. Status 2 passes silently, and any other status toasts the server's
 * msg.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ChannelFriendsDeleteCallback extends com.b.a.c.a.d<String> {

	final ChannelFriendsActivity activity;
	/**
	 * The channel this request deletes, kept so the success path removes exactly that item from
	 * the adapter.
	 */
	private final Channel channel;
	LoadingDialog dialog;

	ChannelFriendsDeleteCallback(ChannelFriendsActivity activity, Channel channel) {
		this.activity = activity;
		this.channel = channel;
	}

	@Override
	public void a(com.b.a.b.b error, String msg) {
		dialog.dismiss();
		Toast.makeText(activity.context, R.string.http_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void a(com.b.a.c.h<String> response) {
		LogUtils.debug(activity.logTag, "删除友情频道请求返回" + response.a);
		dialog.dismiss();
		try {
			JSONObject data = new JSONObject(response.a);
			if (data.getInt("status") == 1) {
				activity.friendsAdapter.removeChannel(channel);
				// 通知频道改变
				activity.notifyChannelChanged();
			} else if (data.getInt("status") != 2){
				Toast.makeText(activity.context, data.getString("msg"), Toast.LENGTH_SHORT).show();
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
