/*
 * Runs when the user confirms deleting a conversation: drops the user from the chat log store,
 * deletes the stored messages for that conversation, then refreshes the list.
 */
package com.quaveto.goodmonight.ui;

import android.content.DialogInterface;

import com.quaveto.goodmonight.ui.chat.ChatMessageStore;
import com.quaveto.goodmonight.ui.chat.ChatUser;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final ConversationMenuListener parent;
	private final ChatUser conversation;
	ConfirmDeleteListener(ConversationMenuListener _parent, ChatUser _user) {
		parent = _parent;
		conversation = _user;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// parent.parent.fragment reaches FragmentMessage through ConversationMenuListener and
		// ConversationLongClickListener.
		parent.parent.fragment.chatLogStore.deleteUser(conversation.getUid());
		// The message store is scoped to the session uid; parseInt throws NumberFormatException if
		// that uid is not a decimal integer, and the messages are then kept.
		ChatMessageStore chatMessageStore = new ChatMessageStore(
				parent.parent.fragment.getActivity(), Integer.parseInt(parent.parent.fragment.sessionManager.getUid()));
		chatMessageStore.deleteConversation(conversation.getUid());
		parent.parent.fragment.refreshChatList();
		
	}
}
