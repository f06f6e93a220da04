package com.quaveto.goodmonight.ui.activity;

import android.os.CountDownTimer;

/**
 * Counts down a minute on the send-code button after a code is requested, then lets it send again.
 */
class SmsCodeCountDownTimer extends CountDownTimer {

	final PhonecallCreateActivity activity;

	SmsCodeCountDownTimer(PhonecallCreateActivity activity) {
		super(60000, 1000);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.sendCodeView.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		activity.sendCodeView.setText("获取验证码");
		activity.sendCodeView.setEnabled(true);
	}

}
