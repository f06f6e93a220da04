/*
 * Consumes the back key only while the input field has focus, and clears that focus instead; in
 * every other case it returns false, so the back key keeps its normal handling.
 */
package com.quaveto.goodmonight.ui.chat;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {
	final ChatBaseActivity activity;

	BackKeyListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean handled = false;

		if ((keyCode == KeyEvent.KEYCODE_BACK) && (activity.inputEdit.hasFocus())) {
			activity.inputEdit.clearFocus();
			handled = true;
		}

		return handled;
	}
}
