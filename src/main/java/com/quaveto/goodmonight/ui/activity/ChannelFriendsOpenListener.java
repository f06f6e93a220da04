/*
 * From the channel detail screen, opens the friend channel list for the same channel by passing
 * its id under key_channel_id.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class ChannelFriendsOpenListener implements View.OnClickListener {

	final ChannelDetailActivity activity;

	ChannelFriendsOpenListener(ChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 跳转到友情频道列表
		Intent data = new Intent(activity.context, ChannelFriendsActivity.class);
		data.putExtra("key_channel_id", activity.channelId);
		activity.startActivity(data);
	}

}
