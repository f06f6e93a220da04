package com.quaveto.goodmonight.ui.activity;

import android.os.Message;

import cn.smssdk.EventHandler;

/**
 * Passes each SMS verification answer to the screen's handler: what = event, arg1 = result,
 * obj = data. The SDK may answer off the main thread.
 */
class SmsEventHandler extends EventHandler {

	final PhonecallCreateActivity activity;

	SmsEventHandler(PhonecallCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		Message msg = activity.handler.obtainMessage(event, result, 0, data);
		msg.sendToTarget();
	}

}
