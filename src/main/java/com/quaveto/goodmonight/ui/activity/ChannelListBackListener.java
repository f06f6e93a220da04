/*
 * Back-button handler for the channel list screen; a click finishes the activity.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelListBackListener implements View.OnClickListener {

	final ChannelListActivity activity;

	ChannelListBackListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
