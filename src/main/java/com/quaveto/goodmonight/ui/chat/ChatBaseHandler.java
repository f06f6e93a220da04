/*
 * Applies chat events to the screen on the handler's thread. what 0 updates a row's state from a
 * Bundle holding "state" and "rid". 1 appends an incoming message only when it comes from the
 * current partner recvId. 2 removes a message from the store and the adapter. 3 refreshes upload
 * progress bars.
 */
package com.quaveto.goodmonight.ui.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

class ChatBaseHandler extends Handler {
	final ChatBaseActivity activity;

	ChatBaseHandler(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// 更新消息状态
			Bundle bundle = (Bundle) msg.obj;
			int state = bundle.getInt("state");
			int messageId = bundle.getInt("rid");
			activity.chatAdapter.updateItemState(messageId, state);
			break;

		case 1:
			// 收到当前聊天对象的消息
			ChatMessage message = (ChatMessage) msg.obj;
			if (message.getUid() == activity.recvId) {
				activity.chatAdapter.addItem(message);
				// Scrolls the list to the row that was just appended at the end.
				activity.chatList.setSelection(activity.chatList.getCount() - 1);

				activity.deleteAllMessages();
			}
			break;
		case 2:
			// 删除一条消息
			ChatMessage content = (ChatMessage) msg.obj;
			activity.messageStore.deleteMessage(content.getType());
			activity.chatAdapter.removeItem(content);
			break;
		case 3:
			// 更新上传进度
			Bundle bundle1 = (Bundle) msg.obj;
			for (ProgressBar bar : activity.progressBars) {
				// Each bar's tag serves both as the Bundle key for its upload amount and as the
				// key into pendingTimes, whose entry is the total that amount is divided by.
				if (bundle1.containsKey(bar.getTag().toString())) {
					// Example: a Bundle value of 512 against a pendingTimes entry of 2048 gives
					// 25; a ratio of 1 or more is capped at 100 and the bar is hidden.
					int progress = (int) (((float) bundle1.getLong(bar.getTag().toString()) / activity.pendingTimes
							.get(bar.getTag())) * 100);
					if (progress >= 100) {
						progress = 100;
						bar.setVisibility(View.GONE);
					}
					bar.setProgress(progress);
				}
			}
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
