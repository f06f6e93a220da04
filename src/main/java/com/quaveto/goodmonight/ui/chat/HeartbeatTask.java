/*
 * Timer task that sends one heartbeat through the chat manager each time the timer fires.
 */
package com.quaveto.goodmonight.ui.chat;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {

    final ChatManager manager;

    HeartbeatTask(ChatManager chatManager) {
        this.manager = chatManager;
    }

    @Override
    public void run() {
        manager.sendHeartbeat();
    }
}
