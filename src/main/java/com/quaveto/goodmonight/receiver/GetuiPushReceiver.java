/*
 * Receives push broadcasts. Action 10002 uploads a changed client id; action 10001 sends the push
 * SDK a feedback receipt and parses the pass-through payload. The payload's code routes it either
 * to offline handling (chat or notice) or to pushed handling (goodnight); both return early when
 * no uid is stored or the app is logged in, and both filter senders against a blacklist reloaded
 * from prefs for each payload. A chat message triggers a profile lookup whose callback posts the
 * notification, while a goodnight is saved, signalled to open screens and shown. onReceive sets
 * context, prefs, app and apiBaseUrl, which every later step reads.
 */
package com.quaveto.goodmonight.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.b.a.a_2;
import com.b.a.c.b.d;
import com.igexin.sdk.PushManager;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.models.Goodnight;
import com.quaveto.goodmonight.models.Notice;
import com.quaveto.goodmonight.ui.FragmentMine;
import com.quaveto.goodmonight.ui.MainActivity;
import com.quaveto.goodmonight.ui.activity.ClockFullScreenActivity;
import com.quaveto.goodmonight.ui.chat.ChatMessage;
import com.quaveto.goodmonight.ui.chat.ChatPayload;
import com.quaveto.goodmonight.ui.chat.ChatMessageStore;
import com.quaveto.goodmonight.ui.chat.ChatUser;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.util.NotificationHelper;
import com.quaveto.goodmonight.util.SystemParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiPushReceiver extends BroadcastReceiver {
	private static final String TAG = GetuiPushReceiver.class.getSimpleName();
	
	/**
	 * Read by SimpleUserCallback through owner.context when it posts the notification.
	 */
	Context context;
	private AppPrefs prefs;
	private String apiBaseUrl;
	// blacklist, refresh when received each time
	private List<String> blacklist;
	private MfApplication app;

	/**
	 * Acknowledges a pushed message to push_ack with code 110 and its message id; with a null
	 * callback, the reply is not handled.
	 */
	private void sendPushAck(int recvId, int messageId) {
		LogUtils.debug(TAG, "确认已经接收到message消息");
		String url = apiBaseUrl + "push_ack";
		SystemParams params = new SystemParams();
		params.addParams(context);
		params.addParam("code", "110");
		params.addParam("message_id", messageId + "");

		new a_2().a(d.GET, url, params, null);
	}
	
	/**
	 * Parses the content as a Notice and shows "nickname content" in the main notification; for
	 * example, nickname A and content hello give "A hello".
	 */
	private void showNoticeNotification(int uid, int msgId, String content,
			long time) {
		ChatMessage chatMsg = new ChatMessage();
		chatMsg.setUid(uid);
		chatMsg.setMsgId(msgId);
		chatMsg.setStatus(3);
		chatMsg.setContent(content);
		chatMsg.setCount(2);
		chatMsg.setTime(time);
		
		Notice data = Notice.parse(chatMsg.getContent());
		
		String text = data.user.nickname;
		text += " ";
		text += data.content;
		
		NotificationHelper.showNoticeInMain(context, text, 1);
	}

	// uid 消息发送者的id
	private void handleChatMessage(int uid, int msgId, String content, long time, int count) {
		// A payload of type 1000 is dropped before any lookup.
		ChatPayload payload = new ChatPayload(content);
		if (payload == null || payload.getType() == 1000) {
			return;
		}
		
		ChatMessage msg = new ChatMessage();
		msg.setUid(uid);
		msg.setMsgId(msgId);
		msg.setStatus(3);
		msg.setContent(content);
		msg.setCount(1);
		msg.setTime(time);
		
		// The peer starts with one unread message plus this message's content and time;
		// SimpleUserCallback fills in the name and avatar later.
		ChatUser peer = new ChatUser();
		peer.setUid(msg.getUid());
		peer.setUnread(1);
		peer.setContent(msg.getContent());
		peer.setTime(msg.getTime());
		
		SystemParams params = new SystemParams();
		params.addParams(context);
		params.addParam("user_id", peer.getUid() + "");
		
		String url = apiBaseUrl + "get_simple_user";
		// The notification waits for the profile reply, so a failed lookup shows nothing because
		// the callback's error method is empty.
		SimpleUserCallback handler = new SimpleUserCallback(this, peer, count);
		new a_2().a(d.GET, url, params, handler);
	}
	
	/**
	 * Returns early when the id equals the stored one. Otherwise it stores the new id first and
	 * uploads it only when both uid and token are present, so a logged-out user keeps it locally
	 * without an upload.
	 */
	private void updateDeviceToken(final String token) {
		if (prefs.getGetuiClientId().equals(token)) {
			return;
		}
		
		prefs.setGetuiClientId(token);
		
		String uid = prefs.getUid();
		String tkn = prefs.getToken();
		if (AppUtils.isBlank(uid) || AppUtils.isBlank(tkn))
			return;
		
		String url = apiBaseUrl + "update_push_device_token";

		SystemParams params = new SystemParams();
		params.addParams(context);
		params.addParam("device_token", token);
		params.addParam("service_provider", "1");

		new a_2().a(d.GET, url, params, null);
	}
	
	private void handleGoodnightMessage(int uid, int msgId, String content,
			long time) {
		LogUtils.debug(TAG, "处理晚安消息" + content);

		// The blacklist compared here is the one handlePassThroughMessage loads before routing to
		// this method.
		Goodnight goodnight = Goodnight.parse(content);
		
		if (blacklist.contains(goodnight.uid + "")) {
			LogUtils.debug(TAG, "收到黑名单人晚安,发送人：" + goodnight.uid);
			return;
		}

		int userId = Integer.parseInt(prefs.getUid());
		
		ChatMessage msg = new ChatMessage();
		msg.setUid(uid);
		msg.setMsgId(msgId);
		msg.setStatus(3);
		msg.setContent(content);
		msg.setCount(3);
		msg.setTime(time);
		
		ChatMessageStore chatMessages = new ChatMessageStore(context, userId);
		// The int returned by saveMessage is stored with setType, as GoodnightCallback also does.
		int unread = chatMessages.saveMessage(msg, "", "");
		
		msg.setType(unread);

		// Same signalling as AlarmReceiver.showGoodnight: handler messages to open screens, a
		// sound when MainActivity has no handler, then a notification or the full-screen activity
		// depending on app.isDoing().
		if (null != FragmentMine.messageHandler) {
			Message m = FragmentMine.messageHandler.obtainMessage();
			m.what = 1;
			m.sendToTarget();
		}
		if (null != MainActivity.handler) {
			Message m = MainActivity.handler.obtainMessage();
			m.what = 2;
			m.sendToTarget();
		} else {
			AppUtils.playNotifySound(context);
		}
		
		if (app.isDoing()) {
			// push to system notice bar
			String nickname = goodnight.nickname;
			nickname += " 发来一条晚安";
			NotificationHelper.showGoodnightNotification(context, nickname, -1);
		} else { // start full screen activity
			Intent i = new Intent(context,
					ClockFullScreenActivity.class);
			Bundle data = new Bundle();
			data.putSerializable("key_goodnight", goodnight);
            i.putExtras(data);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
		}
	}
	
	private void handlePassThroughMessage(String s) {
		LogUtils.debug(TAG, "收到透传消息" + s);

		try {
			JSONObject json = new JSONObject(s);

			// A missing code becomes 0 and falls to the default branch, so the payload is ignored.
			int code = json.optInt("code", 0);
			String data = json.optString("data");
			
			// The blacklist is rebuilt before the switch so both handlers see current entries.
			// Entries are strings, which is why sender ids are converted with + "" before lookup.
			blacklist = AppUtils.splitNonEmpty(prefs.getBlackUids(), ",");

			switch (code) {
			case -1:
				// fields are read but not used
				json.optString("activity_name", "MainActivity");
				json.optString("data", "");
				break;
			case 100: // offline message
				handleOfflineMessage(data);
				break;
			case 110: // pushed message
				handlePushMessage(data);
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void handleOfflineMessage(String s) throws JSONException {
		LogUtils.debug(TAG, "处理离线Message消息" + s);
		
		// Offline messages are processed only when a uid is stored and the app is not logged in.
		if (AppUtils.isBlank(prefs.getUid()) || app.isLoggedIn() == true) {
			return;
		}

		JSONObject json = new JSONObject(s);

		// getInt, getString and getLong throw JSONException for missing fields, which propagates
		// to handlePassThroughMessage; count is optional and defaults to 1.
		int id = json.getInt("id");
		int sendId = json.getInt("send_id");
		int recvId = json.getInt("recv_id");
		String content = json.getString("content");
		int type = json.getInt("type");
		long time = json.getLong("time");
		int count = json.optInt("count", 1);
		
		if (blacklist.contains(sendId + "")) {
			LogUtils.debug(TAG, "收到黑名单人信息,发送人：" + sendId);
			return;
		}

		switch (type) {
		case 1: // chat
			handleChatMessage(sendId, recvId, content, time, count);
			break;
		case 2: // notice
			showNoticeNotification(sendId, recvId, content, time);
			break;
		default:
			break;
		}
	}

	private void handlePushMessage(String s) throws JSONException {
		LogUtils.debug(TAG, "处理推送的Message消息" + s);
		
		if (AppUtils.isBlank(prefs.getUid()))
			return;

		if (app.isLoggedIn()) { // check offline
			LogUtils.debug(TAG, "非离线状态，不处理");
			return;
		}
		
		JSONObject json = new JSONObject(s);

		int id = json.getInt("id");
		int sendId = json.getInt("send_id");
		int recvId = json.getInt("recv_id");
		String content = json.getString("content");
		int type = json.getInt("type");
		long time = json.getLong("time");

		// The ack goes out before the blacklist check, so messages from blacklisted senders are
		// still acknowledged.
		sendPushAck(recvId, id);
		
		if (blacklist.contains(sendId + "")) {
			LogUtils.debug(TAG, "收到黑名单人信息,发送人：" + sendId);
			return;
		}
		
		// Only type 3 is acted on; other types are acknowledged and then dropped.
		switch (type) {
		case 3: // goodnight
			handleGoodnightMessage(sendId, recvId, content, time);
			break;
		default:
			break;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		prefs = AppPrefs.getInstance(context);
		app = MfApplication.getInstance();
		apiBaseUrl = prefs.getApiUrl();
		
		Bundle bundle = intent.getExtras();
		int action = bundle.getInt("action");
		LogUtils.debug(TAG, "onReceive() action=" + action);
		
		switch (action) {
		case 10001:
			// 透传获取的消息
			byte[] payload = bundle.getByteArray("payload");
			String taskId = bundle.getString("taskid");
			String messageId = bundle.getString("messageid");

			// 调用个推第三方回执接口
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskId, messageId, 90001);
			// The receipt result is only logged; the payload is processed either way.
			LogUtils.debug(TAG, "第三方回执接口调用" + (result ? "成功" : "失败"));

			if (payload != null) {
				// new String(byte[]) decodes the payload with the platform default charset.
				handlePassThroughMessage(new String(payload));
			}
			break;
		case 10002:
			// 获取ClientID(CID)
			// 只有当CID发生改变时,才需要重新上传到我们服务器供后续推送使用.
			String clientid = bundle.getString("clientid");
			
	        LogUtils.debug(TAG, "CID===>" + clientid);
	        updateDeviceToken(clientid);
			break;
		default:
			break;
		}
	}
}
