/*
 * Opens the newly created channel from the channel-creation screen, then closes that screen.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.util.ActivityLauncher;

class ChannelEnterClickListener implements View.OnClickListener {

	final ChannelCreateActivity activity;

	ChannelEnterClickListener(ChannelCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clicks before step 4 are ignored; the created channel is read only at that step.
		if (activity.step == 4) {
			// 进入频道
			ActivityLauncher.openChannel(activity.context, activity.channel.id,
					activity.channel.type);
			activity.finish();
		}
	}

}
