/*
 * Opens ChatActivity for the conversation tapped in FragmentMessage's list, passing the other
 * user's uid, name and avatar as intent extras.
 */
package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.ui.chat.ChatActivity;
import com.quaveto.goodmonight.ui.chat.ChatUser;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentMessage fragment;
	
	ChatItemClickListener(FragmentMessage _fragment) {
		fragment = _fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's adapter must supply ChatUser items, or this cast throws ClassCastException.
		ChatUser user = (ChatUser) parent
				.getItemAtPosition(position);
		Intent intent = new Intent(fragment.getActivity(),
				ChatActivity.class);
		// These keys are the contract with the receiving activity; renaming one here breaks the
		// lookup there.
		intent.putExtra("recv_id", user.getUid());
		intent.putExtra("name", user.getName());
		intent.putExtra("avatar", user.getAvatar());
		fragment.startActivity(intent);
		
	}

}
