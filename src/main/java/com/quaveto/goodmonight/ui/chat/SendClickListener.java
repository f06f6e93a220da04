/*
 * The send button doubles as a mode switch: when the input is empty or only whitespace, it calls
 * toggleInputMode; otherwise it sends the text through sendTextMessage.
 */
package com.quaveto.goodmonight.ui.chat;

import android.text.TextUtils;
import android.view.View;

class SendClickListener implements View.OnClickListener {
	final ChatActivity activity;

	SendClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String text = activity.inputEdit.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			activity.toggleInputMode();
		} else {
			activity.sendTextMessage();
		}
	}
}
