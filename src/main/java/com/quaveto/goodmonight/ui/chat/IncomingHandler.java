/*
 * Parses each reply that UdpReceiverThread posts as a "data" string and acts on its command.
 * Command 103 marks a sent message as state 2 in storage and tells the chat screen. Command 3
 * acknowledges an incoming message and routes it by type to ChatManager's static handlers. An
 * errno of 4 schedules a fresh login, but the command is still processed. Malformed JSON or a
 * missing key ends handling for that packet.
 */
package com.quaveto.goodmonight.ui.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class IncomingHandler extends Handler {

    @Override
    public void handleMessage(Message inputMessage) {
        super.handleMessage(inputMessage);

        String data = inputMessage.getData().getString("data");

        try{

            // Text that is not a JSON object throws JSONException, and the catch below drops the
            // packet.
            JSONObject obj = new JSONObject(data);

            // errno and command are both required; if either is missing, nothing else in the
            // packet is handled.
            int errno = obj.getInt("errno");
            int rsAckId = 0;
            if (errno == 4) {
                // 重新登录
                ChatManager.getInstance().scheduleLogin();
            }
            switch (obj.getInt("command")) {
                case 103: {
                    // 消息确认
                    rsAckId = obj.getInt("ackid");
                    // Only a positive ackid refers to a stored row; 0 is skipped.
                    if(rsAckId > 0) {
                        ChatMessageStore chatMessageStore = new ChatMessageStore(ChatManager.getInstance().context, ChatManager.getInstance().uid);
                        // The chat screen gets what 0 with a Bundle of state and rid, the same
                        // shape MessageTimeoutTask sends with state 0.
                        chatMessageStore.updateState(rsAckId, 2);
                        if(ChatActivity.activeHandler != null) {
                            android.os.Message msg = ChatActivity.activeHandler.obtainMessage();
                            Bundle bundle = new Bundle();
                            bundle.putInt("state", 2);
                            bundle.putInt("rid", rsAckId);
                            msg.what = 0;
                            msg.obj = bundle;
                            msg.sendToTarget();
                        }
                    }
                    break;
                }
                case 3: {
                    // 收到消息
                    int rsReqId = obj.getInt("reqid");
                    int sendId = obj.getInt("send_id");
                    int recvId = obj.getInt("recv_id");
                    String content = obj.getString("content");
                    int type = obj.getInt("type");
                    long timestampt = obj.getLong("time");

                    // 返回消息确认
                    ChatManager.getInstance().sendCommand(103, rsReqId);

                    // 该消息的发送人在黑名单之中
                    if(MfApplication.getInstance().pendingItems.contains(sendId + "")) {
                        LogUtils.debuglocal(ChatManager.TAG, "收到黑名单信息，发送人：" + sendId);
                        return;
                    }

                    // Types other than 1, 2, 3 and 11 are acknowledged but otherwise ignored.
                    switch (type) {
                        case 1:
                            ChatManager.handleChatMessage(sendId, recvId, content, timestampt);
                            break;
                        case 2:
                            ChatManager.handleNoticeMessage(sendId, recvId, content, timestampt);
                            break;
                        case 3:
                            ChatManager.handleGoodnightMessage(sendId, recvId, content, timestampt);
                            break;
                        case 11:
                            ChatManager.handleRecommendMessage(sendId, recvId, content, timestampt);
                            break;
                    }
                    break;
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
