/*
 * Opens the channel user list for the detail screen's current channel with key_type 1; the
 * following listener differs only in passing type 2.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class ChannelDetailFollowersListener implements View.OnClickListener {

	final ChannelDetailActivity activity;

	ChannelDetailFollowersListener(ChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 打开频道用户列表，类型1
		Intent data = new Intent(activity.context, ChannelUsersActivity.class);
		data.putExtra("key_channel_id", activity.channelId);
		data.putExtra("key_type", 1);
		activity.startActivity(data);
	}

}
