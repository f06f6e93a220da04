/*
 * Posted by ChatManager.stop. It flags the receiver loop to stop, closes the socket so a blocked
 * receive throws, then clears udpThread.
 */
package com.quaveto.goodmonight.ui.chat;

class SocketCloseTask implements Runnable {

    final ChatManager manager;

    SocketCloseTask(ChatManager chatManager) {
        this.manager = chatManager;
    }

    @Override
    public void run() {
        manager.udpThread.stopped = true;
        if(manager.udpThread.socket!= null) {
            manager.udpThread.socket.close();
        }
        manager.udpThread = null;
    }
}
