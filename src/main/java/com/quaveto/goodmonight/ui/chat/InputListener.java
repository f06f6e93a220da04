/*
 * Clears the input field's focus whenever the soft keyboard is reported hidden; the shown callback
 * needs no action and is left empty.
 */
package com.quaveto.goodmonight.ui.chat;

import com.quaveto.goodmonight.util.KeyboardVisibilityListener;

class InputListener implements KeyboardVisibilityListener {
	final ChatBaseActivity activity;

	InputListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardShown(int height) {
	}

	@Override
	public void onKeyboardHidden() {
		activity.inputEdit.clearFocus();
	}
}
