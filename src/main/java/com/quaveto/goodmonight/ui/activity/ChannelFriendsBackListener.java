/*
 * Back-button handler for the friend channel screen; a click finishes the held activity.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelFriendsBackListener implements View.OnClickListener {
	
	final ChannelFriendsActivity activity;

	ChannelFriendsBackListener(ChannelFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
