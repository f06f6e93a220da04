/*
 * Back-button handler for the channel detail screen; a click simply finishes the held activity.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelDetailBackListener implements View.OnClickListener {
	
	final ChannelDetailActivity activity;

	ChannelDetailBackListener(ChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
