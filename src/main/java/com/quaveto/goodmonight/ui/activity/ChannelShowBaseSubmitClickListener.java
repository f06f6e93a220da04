/*
 * Click handler that forwards any click to submit on the given ChannelShowBaseActivity.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelShowBaseSubmitClickListener implements View.OnClickListener {
	final ChannelShowBaseActivity activity;
	ChannelShowBaseSubmitClickListener(ChannelShowBaseActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.submit();
	}
}
