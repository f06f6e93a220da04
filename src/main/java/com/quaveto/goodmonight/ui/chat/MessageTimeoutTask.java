/*
 * Runs once, 6 s after a chat message with a positive id is sent, and asks
 * ChatMessageStore.resetStaleSending to reset that row. When at least one row changed and the chat
 * screen has a handler, it posts what 0 with state 0 and the id, the shape IncomingHandler uses
 * for state 2.
 */
package com.quaveto.goodmonight.ui.chat;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

class MessageTimeoutTask extends TimerTask {

    private final int messageId;

    final ChatManager manager;

    MessageTimeoutTask(ChatManager chatManager, int messageId) {
        this.manager = chatManager;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        ChatMessageStore chatMessageStore = new ChatMessageStore(ChatManager.getInstance().context, ChatManager.getInstance().uid);
        int updatedCount = chatMessageStore.resetStaleSending(messageId);
        if(updatedCount > 0) {
            if(ChatActivity.activeHandler != null) {
                android.os.Message msg = ChatActivity.activeHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putInt("state", 0);
                bundle.putInt("rid", messageId);
                msg.what = 0;
                msg.obj = bundle;
                msg.sendToTarget();
            }
        }
    }
}
