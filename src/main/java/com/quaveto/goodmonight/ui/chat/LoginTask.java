/*
 * Timer task that builds the login request, command 2, from the manager's uid, token and next
 * request id, and sends it on a new thread.
 */
package com.quaveto.goodmonight.ui.chat;

import java.util.TimerTask;

import org.json.JSONObject;

class LoginTask extends TimerTask {

    final ChatManager manager;

    LoginTask(ChatManager chatManager) {
        this.manager = chatManager;
    }

    @Override
    public void run() {
        try{

            JSONObject obj = new JSONObject();

            obj.put("uid", manager.uid);
            obj.put("access_token", manager.accessToken);
            obj.put("reqid", ++manager.requestId);
            obj.put("ackid", 0);
            obj.put("command", 2);

            // Errors are only printed, and this task does not retry the login.
            manager.udpThread.sendPacketAsync(obj.toString());

        } catch(Exception ex) {
            ex.printStackTrace();
        }

    }
}
