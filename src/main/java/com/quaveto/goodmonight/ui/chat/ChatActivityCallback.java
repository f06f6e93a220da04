/*
 * Turns voice-recorder handler messages into screen updates: the volume level, a countdown during
 * the last ten seconds, and stopping the recorder and switching the record view once the limit is
 * hit.
 */
package com.quaveto.goodmonight.ui.chat;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quaveto.goodmonight.util.LogUtils;

class ChatActivityCallback implements Handler.Callback {
	final ChatActivity activity;

	ChatActivityCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 4097:
			// 录音音量
			Float db = (Float) msg.obj;
			activity.setRecordLevelFrom(db);
			break;
		case 2001:
			// 录音计时，剩余十秒内显示倒计时
			LogUtils.debug(activity.tag, activity.recordSeconds + "");

			// Seconds left out of a 60-second limit; for example, recordSeconds 52 gives 8, so the
			// mic icon is hidden and "8" is shown, unless cancelRecord is set.
			int left = 60 - activity.recordSeconds;
			if (left <= 10 && !activity.cancelRecord) {
				activity.recordMic.setVisibility(View.GONE);
				activity.cutdownText.setVisibility(View.VISIBLE);
				activity.cutdownText.setText(left + "");
			}
			break;
		case 2002:
			// 录音达到时长上限
			activity.stopRecorder();
			activity.updateRecordViewFrom(2);
			break;
		default:
			break;
		}

		// Returns true for every code, unknown ones included, so the Handler's own handleMessage
		// is never called for these messages.
		return true;
	}
}
