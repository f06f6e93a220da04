/*
 * Keyboard visibility callback for ChannelShowBaseActivity. Hiding the keyboard clears focus from
 * inputEdit, while the shown event and its height h are ignored.
 */
package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.util.KeyboardVisibilityListener;

class ChannelShowBaseInputCallback implements KeyboardVisibilityListener {

	final ChannelShowBaseActivity activity;

	ChannelShowBaseInputCallback(ChannelShowBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardHidden() {
		activity.inputEdit.clearFocus();
	}

	@Override
	public void onKeyboardShown(int h) {}

}
