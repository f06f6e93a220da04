package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.util.ActivityLauncher;

class ChannelCreateClickListener3 implements View.OnClickListener {

	final ChannelCreateActivity activity;

	ChannelCreateClickListener3(ChannelCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.step == 4) {
			// 进入频道
			ActivityLauncher.openChannel(activity.context, activity.channel.id,
					activity.channel.type);
			activity.finish();
		}
	}

}
