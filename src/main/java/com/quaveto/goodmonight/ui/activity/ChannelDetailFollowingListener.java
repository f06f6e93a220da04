/*
 * Opens the channel user list for the current channel with key_type 2, mirroring the followers
 * listener (type 1), so the receiving screen tells them apart by that value.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class ChannelDetailFollowingListener implements View.OnClickListener {

	final ChannelDetailActivity activity;

	ChannelDetailFollowingListener(ChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 打开频道用户列表，类型2
		Intent data = new Intent(activity.context, ChannelUsersActivity.class);
		data.putExtra("key_channel_id", activity.channelId);
		data.putExtra("key_type", 2);
		activity.startActivity(data);
	}

}
