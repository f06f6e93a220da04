package com.quaveto.goodmonight.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.quaveto.goodmonight.util.PhoneValidator;

/**
 * With a bound number ("更改"), switches the form to entering a new number with a code. Otherwise
 * requests a code for the number entered and counts down before the next request.
 */
class SendSmsCodeClickListener implements View.OnClickListener {

	final PhonecallCreateActivity activity;

	SendSmsCodeClickListener(PhonecallCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isEditing) {
			activity.isEditing = false;
			activity.mobileEdit.setText("");
			activity.smsCodeEdit.setVisibility(View.VISIBLE);
			activity.sendCodeView.setText("获取验证码");
			return;
		}
		String countryCode = activity.countryCodeEdit.getText().toString().trim();
		String mobile = activity.mobileEdit.getText().toString().trim();
		if (TextUtils.isEmpty(mobile) || !PhoneValidator.isValid(mobile)) {
			Toast.makeText(activity.context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(countryCode) || countryCode.length() < 2) {
			Toast.makeText(activity.context, "请选择区号", Toast.LENGTH_SHORT).show();
		} else {
			activity.sendCodeView.setEnabled(false);
			activity.countDownTimer = new SmsCodeCountDownTimer(activity).start();
			// The answer comes to SmsEventHandler; a failure stops the countdown there.
			SMSSDK.getVerificationCode(countryCode.replace("+", ""), mobile);
		}
	}

}
