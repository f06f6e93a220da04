/*
 * Finishes the chat activity whenever the view it is attached to is clicked, closing the screen.
 */
package com.quaveto.goodmonight.ui.chat;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final ChatBaseActivity activity;

	CloseClickListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
