/*
 * Handles FragmentMessage's messages: what=1 refreshes the chat list, then the unread count, and
 * every message also reaches the base Handler.
 */
package com.quaveto.goodmonight.ui;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	final FragmentMessage fragment;
	
	MessageHandler(FragmentMessage _fragment) {
		fragment = _fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.refreshChatList();
			fragment.refreshUnreadCount();
			break;
		}
		super.handleMessage(msg);
	}
	
}
