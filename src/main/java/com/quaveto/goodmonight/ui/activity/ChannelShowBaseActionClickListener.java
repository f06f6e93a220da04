/*
 * Click handler that calls bookChannel on the given ChannelShowBaseActivity, whatever view was
 * clicked.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelShowBaseActionClickListener implements View.OnClickListener {

	final ChannelShowBaseActivity activity;

	ChannelShowBaseActionClickListener(ChannelShowBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.bookChannel();
	}
}
