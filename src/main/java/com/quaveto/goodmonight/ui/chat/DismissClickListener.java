/*
 * Closes the media preview by hiding its layout and, along with it, clearing the activity's
 * simpleChannel.
 */
package com.quaveto.goodmonight.ui.chat;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final ChatBaseActivity activity;

	DismissClickListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mediaPreviewLayout.setVisibility(View.GONE);
		activity.simpleChannel = null;
	}
}
