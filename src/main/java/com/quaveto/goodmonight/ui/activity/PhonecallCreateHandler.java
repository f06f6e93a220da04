package com.quaveto.goodmonight.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

/**
 * Acts on the SMS answers SmsEventHandler posts. A verified code publishes the phonecall; a wrong
 * code closes the loading dialog with "验证码错误"; a code that could not be sent frees the
 * send-code button again.
 */
class PhonecallCreateHandler extends Handler {

	final PhonecallCreateActivity activity;

	PhonecallCreateHandler(PhonecallCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		boolean ok = msg.arg1 == SMSSDK.RESULT_COMPLETE;
		if (msg.what == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
			if (ok) {
				// The loading dialog stays up until CreatePhonecallCallback closes it.
				activity.createPhonecall();
			} else {
				activity.loadingDialog.dismiss();
				Toast.makeText(activity.context, "验证码错误", Toast.LENGTH_SHORT).show();
			}
		} else if (msg.what == SMSSDK.EVENT_GET_VERIFICATION_CODE && !ok) {
			activity.countDownTimer.cancel();
			activity.countDownTimer.onFinish();
			Toast.makeText(activity.context, "验证码发送失败", Toast.LENGTH_SHORT).show();
		}
		super.handleMessage(msg);
	}

}
