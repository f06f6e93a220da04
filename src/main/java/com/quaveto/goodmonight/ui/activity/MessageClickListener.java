/*
 * Opens ChatActivity for the current goodnight's author, passing the uid parsed to an int as
 * recv_id, plus name and avatar extras; a non-numeric uid makes parseInt throw.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.chat.ChatActivity;

class MessageClickListener implements View.OnClickListener {
	final GoodnightActivity activity;

	MessageClickListener(GoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, ChatActivity.class);
		intent.putExtra("recv_id",
				Integer.parseInt(activity.goodnight.uid));
		intent.putExtra("name", activity.goodnight.nickname);
		intent.putExtra("avatar",
				activity.goodnight.avatar);
		activity.startActivity(intent);
	}
}
