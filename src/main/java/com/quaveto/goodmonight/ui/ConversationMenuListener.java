/*
 * Acts on the chosen long-press menu item for one conversation: index 0 flips its sticky flag in
 * the chat log store and refreshes the list, and any other index opens a confirm dialog that hands
 * deletion to ConfirmDeleteListener.
 */
package com.quaveto.goodmonight.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.chat.ChatUser;

class ConversationMenuListener implements DialogInterface.OnClickListener {
	final ConversationLongClickListener parent;
	private final ChatUser conversation;
	ConversationMenuListener(ConversationLongClickListener _parent, ChatUser _user) {
		parent = _parent;
		conversation = _user;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Index 0 is the pin item built in ConversationLongClickListener; the only other item
		// there is delete at index 1.
		if (which == 0) {
			// 设置或取消置顶
			if (conversation.getStickTime() > 100)
				parent.fragment.chatLogStore.setSticky(
						conversation
								.getUid(), false);
			else
				parent.fragment.chatLogStore.setSticky(
						conversation
								.getUid(), true);
			// Refresh so the list shows the new sticky state.
			parent.fragment.refreshChatList();
		} else {
			// 删除对话
			new AlertDialog.Builder(parent.fragment.getActivity())
					.setMessage(
							R.string.delete_conversation_confirm)
					.setPositiveButton(
							R.string.confirm,
							new ConfirmDeleteListener(this, conversation))
					.setNegativeButton(
							R.string.cancel, null)
					.show();
		}
		
	}
}
