/*
 * Mirrors the input field's focus into the app's doing flag. While the field is focused, the chat
 * list always scrolls to the bottom as data changes, and it returns to normal transcript mode once
 * focus leaves.
 */
package com.quaveto.goodmonight.ui.chat;

import android.view.View;
import android.widget.ListView;

class InputFocusListener implements View.OnFocusChangeListener {
	final ChatBaseActivity activity;

	InputFocusListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.app.setDoing(hasFocus);

		if (hasFocus) {
			activity.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		} else {
			activity.chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		}
	}
}
