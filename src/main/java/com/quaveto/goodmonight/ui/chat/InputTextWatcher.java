package com.quaveto.goodmonight.ui.chat;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the send button's label in step with the input: "发送" while there is text to send, and
 * "语音" (switch to voice) when the input is empty or only whitespace, as SendClickListener decides.
 */
class InputTextWatcher implements TextWatcher {
	final ChatActivity activity;

	InputTextWatcher(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Only the text after the change matters.
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Handled in afterTextChanged.
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.toString().trim().length() == 0) {
			activity.sendText.setText("语音");
		} else {
			activity.sendText.setText("发送");
		}
	}
}
