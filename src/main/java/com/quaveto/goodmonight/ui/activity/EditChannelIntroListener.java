/*
 * Opens the intro editor for the current channel with request code 12, passing the channel id and
 * current intro text. The click does nothing until the channel has been loaded and stored.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class EditChannelIntroListener implements View.OnClickListener {
	
	final ChannelDetailActivity activity;

	EditChannelIntroListener(ChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 编辑频道介绍
		if (activity.channel != null) {
			Intent data = new Intent(activity.context, EditChannelIntroActivity.class);
			data.putExtra("channel_id", activity.channelId);
			data.putExtra("data", activity.channel.intro);
			activity.startActivityForResult(data, 12);
		}
	}

}
