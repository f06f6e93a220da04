/*
 * Runs one process-wide UDP chat session. start stores the server and credentials, starts the
 * receiver thread, creates the reply handler, and schedules a login after 500 ms and a heartbeat
 * every 30 s; stop logs out and closes the socket. Every request is a JSON object with uid,
 * access_token, reqid, ackid and a command number: 1 heartbeat, 2 login, 3 chat message, 4 logout,
 * 103 acknowledgement. IncomingHandler calls the static handle methods by message type; they save
 * through ChatMessageStore and signal any screen handlers that are set. All sends go through
 * udpThread, so start must run first.
 */
package com.quaveto.goodmonight.ui.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.models.Notice;
import com.quaveto.goodmonight.ui.FragmentMessage;
import com.quaveto.goodmonight.ui.FragmentMine;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.ui.activity.ClockFullScreenActivity;
import com.quaveto.goodmonight.ui.activity.NoticeActivity;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.util.NotificationHelper;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatManager {

    static final String TAG = ChatManager.class.getSimpleName();

    /**
     * Set by start and included in every request, together with accessToken.
     */
    int uid;

    String accessToken;

    String serverHost;

    int serverPort;

    Context context;

    /**
     * Pre-incremented for each heartbeat, login, logout and sendCommand request, so the first such
     * request carries 1. Chat messages use their caller's messageId instead.
     */
    int requestId = 0;

    /**
     * Null before start and again after the delayed close in stop; every send method dereferences
     * it.
     */
    UdpReceiverThread udpThread = null;

    IncomingHandler messageHandler = null;

    private Timer heartbeatTimer = null;

    private ChatManager() {
    }

    static private ChatManager instance = null;

    /**
     * Creates the instance on the first call and returns the same object after that. This is how
     * the static handlers and the tasks see the fields written by start.
     */
    public static ChatManager getInstance() {
        if(instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * Called by IncomingHandler for incoming type 1. A type-1000 payload is a state signal for a
     * message this device sent, so only the stored row is updated. Any other payload is
     * acknowledged, stored and pushed to the open chat screen.
     */
    static void handleChatMessage(int sendId, int recvId, String content, long timestamp) {
        LogUtils.debuglocal(TAG, "收到聊天消息" + content);

        // 用户自己发给自己的消息
        if(sendId == recvId) {
           return;
        }
        ChatPayload payload = new ChatPayload(content);
        if(payload.getType() == 1000) {
            // 信号消息，更新原有消息到数据库中
            ChatMessageStore chatMessageStore = new ChatMessageStore(ChatManager.getInstance().context, ChatManager.getInstance().uid);
            chatMessageStore.updateState(payload.getDbId(), payload.getState());
        } else {
            // 返回给服务器，确认消息收到
            ChatPayload ackPayload = new ChatPayload();
            // The reply is itself a type-1000 payload carrying state 3 and the sender's database
            // id, the shape handled by the type-1000 branch above.
            ackPayload.setType(1000);
            ackPayload.setState(3);
            ackPayload.setDbId(payload.getDbId());

            // messageId 0 means no timeout task is scheduled for this acknowledgement; type 1 is
            // the value IncomingHandler routes to handleChatMessage.
            ChatManager.getInstance().sendChatMessage(ackPayload.toJson(), sendId, 0, 1);

            // 吧收到的对方的消息存入数据库
            ChatMessage message = new ChatMessage();
            message.setUid(sendId);
            message.setMsgId(recvId);
            message.setStatus(3);
            message.setContent(content);
            message.setTime(timestamp);

            ChatMessageStore chatMessageStore = new ChatMessageStore(ChatManager.getInstance().context, ChatManager.getInstance().uid);
            int dbId = chatMessageStore.saveMessage(message, "", "");
            // The local row id is kept in the type field, which ChatListAdapter later matches rows
            // by.
            message.setType(dbId);

            // 通知聊天页面去更新
            try {
                // When activeHandler is null, the message is only stored and no screen is updated.
                if(ChatActivity.activeHandler != null) {
                    android.os.Message msg = ChatActivity.activeHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = message;
                    msg.sendToTarget();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 处理系统通知消息
     * @param sendId
     * @param recvId
     * @param content
     * @param timestamp
     */
    static void handleNoticeMessage(int sendId, int recvId, String content, long timestamp) {
        LogUtils.debuglocal(TAG, "收到通知消息" + content);

        ChatMessage message = new ChatMessage();
        message.setUid(sendId);
        message.setMsgId(recvId);
        message.setStatus(3);
        message.setContent(content);
        // count is set to the incoming type number: 2 for notices here, 3 for goodnight messages
        // below.
        message.setCount(2);
        message.setTime(timestamp);

        ChatMessageStore chatMessageStore = new ChatMessageStore(ChatManager.getInstance().context, ChatManager.getInstance().uid);
        int dbId = chatMessageStore.saveMessage(message, "", "");
        message.setType(dbId);

        // Neither signal carries the message object; the new notice is reachable only through the
        // row saved above.
        if(FragmentMessage.messageHandler != null) {
            android.os.Message msg = FragmentMessage.messageHandler.obtainMessage();
            msg.what = 1;
            msg.sendToTarget();
        }

        if(MainActivity.handler != null) {
            android.os.Message msg = MainActivity.handler.obtainMessage();
            msg.what = 1;
            msg.sendToTarget();
        }

        // 消息通知时，如果当前没在消息预览界面或应用不在前台才显示状态栏通知
        if(NoticeActivity.isVisible || MainActivity.isForeground) {
            return;
        }
        // Parses the same content string that was stored. The notification text is the sender's
        // nickname, a space, and the notice text.
        Notice notice = Notice.parse(message.getContent());
        String notification = notice.user.nickname + " " + notice.content;
        NotificationHelper.showNoticeNotification(getInstance().context, notification);
    }



    /**
     * 处理晚安消息
     * @param sendId
     * @param recvId
     * @param content
     * @param timestamp
     */
    static void handleGoodnightMessage(int sendId, int recvId, String content, long timestamp) {
        LogUtils.debuglocal(TAG, "收到晚安消息" + content);

        // This second check tests the uid inside the goodnight content, in addition to the
        // sender-id check IncomingHandler already made. pendingItems holds ids as strings, hence
        // the + "".
        Goodnight goodnight = Goodnight.parse(content);

        // 该晚安消息的发送人在黑名单之中
        if(MfApplication.getInstance().pendingItems.contains(goodnight.uid + "")) {
            LogUtils.debuglocal(TAG, "收到黑名单晚安，发送人：" + goodnight.uid);
            return;
        }

        ChatMessage message = new ChatMessage();
        message.setUid(sendId);
        message.setMsgId(recvId);
        message.setStatus(3);
        message.setContent(content);
        message.setCount(3);
        message.setTime(timestamp);

        ChatMessageStore chatMessageStore = new ChatMessageStore(ChatManager.getInstance().context, ChatManager.getInstance().uid);
        int dbId = chatMessageStore.saveMessage(message, "", "");
        message.setType(dbId);

        Context context = ChatManager.getInstance().context;
        if(FragmentMine.messageHandler != null) {
            android.os.Message msg = FragmentMine.messageHandler.obtainMessage();
            msg.what = 1;
            msg.sendToTarget();
        }
        // The main screen gets what=2 here, unlike the what=1 used for notices. The notification
        // sound plays only when no main-screen handler exists.
        if(MainActivity.handler != null) {
            android.os.Message msg = MainActivity.handler.obtainMessage();
            msg.what = 2;
            msg.sendToTarget();
        } else {
            // 主页面未打开
            AppUtils.playNotifySound(context);
        }

        // 根据应用状态显示通知或打开全屏页面
        if(MfApplication.getInstance().isDoing()) {
            // When isDoing is true, only a status-bar notification is posted, with -1 as its last
            // argument. Otherwise ClockFullScreenActivity opens with the parsed Goodnight as a
            // Serializable extra under key_goodnight.
            NotificationHelper.showGoodnightNotification(context, goodnight.nickname + " 发来一条晚安", -1);
        } else {
            Intent intent = new Intent(context, ClockFullScreenActivity.class);
            Bundle bl = new Bundle();
            bl.putSerializable("key_goodnight", goodnight);
            intent.putExtras(bl);
            context.startActivity(intent);
        }


    }

    /**
     * Called for incoming type 11. The dialog cannot be cancelled, so it stays until one of its
     * two buttons is pressed; the content string is shown where the user name goes.
     */
    static void handleRecommendMessage(int sendId, int recvId, String amwayText, long timestamp) {
        Context context = ChatManager.getInstance().context;
        new AlertDialog.Builder(context)
                .setMessage("用户 " + amwayText + " 向你推荐了一款有趣的应用,希望你一起来玩")
                .setCancelable(false)
                .setPositiveButton("点击查看", new AmwayYesListener(context))
                .setNegativeButton("取消", new AmwayNoListener(context))
                .show();
    }

    /**
     * IncomingHandler uses this to acknowledge a received packet, passing command 103 with that
     * packet's reqid as ackId. The send runs on a new thread, so the calling handler thread does
     * not wait on the socket.
     */
    public void sendCommand(int command, int ackId) {
        try{

            JSONObject obj = new JSONObject();

            obj.put("uid", uid);
            obj.put("access_token", accessToken);
            obj.put("reqid", ++requestId);
            obj.put("ackid", ackId);
            obj.put("command", command);

            udpThread.sendPacketAsync(obj.toString());

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * reqid is the caller's messageId rather than the counter. The server's 103 reply returns it
     * as ackid, and IncomingHandler then sets that stored row to state 2.
     */
    public void sendChatMessage(String content, int peerId, int messageId, int type) {
        try{

            JSONObject obj = new JSONObject();

            obj.put("uid", uid);
            obj.put("access_token", accessToken);
            obj.put("reqid", messageId);
            obj.put("ackid", 0);
            obj.put("command", 3);
            obj.put("recv_id", peerId);
            obj.put("content", content);
            obj.put("type", type);

            udpThread.sendPacketAsync(obj.toString());

        } catch(JSONException ex) {
            ex.printStackTrace();
        }

        // 启动等待超时任务
        if(messageId > 0) {
            // A positive messageId gets a one-shot check after 6 s, in which MessageTimeoutTask
            // asks the store to reset that row. Each call creates its own Timer.
            Timer timer = new Timer();
            timer.schedule(new MessageTimeoutTask(this, messageId), 6000);
        }

    }

    /**
     * Must be called before any send, on a thread with a Looper, because IncomingHandler here and
     * the Handler in stop bind to the calling thread's Looper. The fields are assigned before the
     * thread is built because its constructor reads serverHost.
     */
    public void start(String serverHost, int serverPort, int uid, String accessToken, Context context) {
        this.serverHost = serverHost;
        this.serverPort = serverPort;
        this.uid = uid;
        this.accessToken = accessToken;
        this.context = context;

        udpThread = new UdpReceiverThread(this);
        udpThread.start();

        messageHandler = new IncomingHandler();

        // 调用登录接口
        scheduleLogin();

        // 每30秒发送一次心跳协议
        heartbeatTimer = new Timer();
        // The first heartbeat goes out after 30 s, then one every 30 s, all on this Timer's own
        // thread.
        heartbeatTimer.schedule(new HeartbeatTask(this), 30000, 30000);
    }

    /**
     * Logout is sent on its own thread, and the close is deferred 50 ms on a Handler. That gives
     * the send a head start before SocketCloseTask closes the socket and clears udpThread.
     */
    public void stop() {
        if(udpThread!=null) {
            sendLogout();

            // 关闭socket
            Handler handler = new Handler();
            handler.postDelayed(new SocketCloseTask(this), 50);
        }

        // 停止心跳定时器
        if(heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }

        messageHandler = null;
    }

    /**
     * Login is delayed 500 ms on a fresh Timer. It is called from start and again whenever a reply
     * carries errno 4.
     */
    public void scheduleLogin() {
        Timer timer = new Timer();
        timer.schedule(new LoginTask(this), 500);
    }

    public void sendLogout() {
        try{

            JSONObject obj = new JSONObject();

            obj.put("uid", uid);
            obj.put("access_token", accessToken);
            obj.put("reqid", ++requestId);
            obj.put("ackid", 0);
            obj.put("command", 4);

            udpThread.sendPacketAsync(obj.toString());

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unlike the other senders, this one sends synchronously; its caller shown here,
     * HeartbeatTask, runs on the Timer thread.
     */
    public void sendHeartbeat() {
        try{

            JSONObject obj = new JSONObject();

            obj.put("uid", uid);
            obj.put("access_token", accessToken);
            obj.put("reqid", ++requestId);
            obj.put("ackid", 0);
            obj.put("command", 1);

            udpThread.sendPacket(obj.toString());

        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
