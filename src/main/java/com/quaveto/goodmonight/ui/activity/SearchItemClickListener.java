package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.SimpleUser;
import com.quaveto.goodmonight.ui.chat.ChatActivity;

/**
 * Opens a chat with the tapped user (recv_id, name and avatar, as the other chat openers pass).
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchToChatActivity activity;

	SearchItemClickListener(SearchToChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SimpleUser user = (SimpleUser) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity.context, ChatActivity.class);
		intent.putExtra("recv_id", Integer.parseInt(user.uid));
		intent.putExtra("name", user.nickname);
		intent.putExtra("avatar", user.avatar);
		activity.startActivity(intent);
	}
}
