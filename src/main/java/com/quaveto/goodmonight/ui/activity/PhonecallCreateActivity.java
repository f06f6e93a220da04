/*
 * Collects content, a time, a country code, a mobile number and an SMS code, then publishes a
 * phone call entry. submit checks the fields in a fixed order. If a bound number was found
 * (isEditing), submit posts straight away; otherwise it asks SMSSDK to verify the code, and the
 * outcome comes back through the handler registered in initSms. createPhonecall posts the alarm
 * time, period, content and number, with auth params, to apiBaseUrl + "create_phonecall". onCreate
 * registers the SMS handler, and onDestroy unregisters it only when registration actually
 * happened.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.b.a.a_2;
import com.b.a.c.b.d;
import com.quaveto.goodmonight.AppConfig;
import com.quaveto.goodmonight.AppUtils;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.PhoneValidator;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.widget.ActionListener;
import com.quaveto.goodmonight.widget.LoadingDialog;

public class PhonecallCreateActivity extends BaseActivity {

	int alarmHour;
	int alarmMinute;
	int period;
	String countryCode;
	String mobile;
	private String content;
	CountDownTimer countDownTimer;
	
	LoadingDialog loadingDialog;
	private Button topRightButton;
	EditText countryCodeEdit;
	EditText mobileEdit;
	EditText smsCodeEdit;
	EditText whenEdit;
	private EditText contentEdit;
	TextView sendCodeView;
	
	/**
	 * isEditing becomes true only when onCreate finds a bound number. In that case the SMS code
	 * field is hidden and submit skips verification.
	 */
	boolean isEditing = false;
	
	private AppPrefs userManager;
	private String apiBaseUrl;
	
	/**
	 * The listener is created when the field is initialised and receives this activity.
	 */
	ActionListener actionListener = new PhonecallCreateActionListener(this);

	private void initViews() {
		TextView tvTitle = (TextView) findViewById(R.id.tvTopTitle);
		tvTitle.setText("发布温暖来电");
		
		topRightButton = (Button) findViewById(R.id.btnTopRightBtn);
		topRightButton.setText("发布");
		contentEdit = (EditText) findViewById(R.id.edt_content);
		whenEdit = (EditText) findViewById(R.id.edt_when);
		countryCodeEdit = (EditText) findViewById(R.id.edt_country_code);
		mobileEdit = (EditText) findViewById(R.id.edt_mobile);
		smsCodeEdit = (EditText) findViewById(R.id.edt_sms_code);
		sendCodeView = (TextView) findViewById(R.id.tv_send_sms_code);
		
		// 手机号
		if (isEditing) {
			mobileEdit.setText(mobile);
			sendCodeView.setText("更改");
			smsCodeEdit.setVisibility(View.GONE);
		}
	}
	
	private void bindListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new PhonecallCreateBackClickListener(this));
		
		// 选择时间
		whenEdit.setOnClickListener(new PhonecallTimeClickListener(this));
		
		// 国家号码
		countryCodeEdit.setOnClickListener(new CountryCodeClickListener(this));
		
		// 发送验证码
		findViewById(R.id.tv_send_sms_code).setOnClickListener(new SendSmsCodeClickListener(this));
		
		// 提交
		topRightButton.setOnClickListener(new PublishPhonecallClickListener(this));
	}
	
	/**
	 * 提交数据.
	 */
	final void submit() {
		// The values are stored in fields rather than locals so that createPhonecall, which can
		// run later, sends exactly what was validated here.
		content = contentEdit.getText().toString().trim();
		countryCode = countryCodeEdit.getText().toString().trim();
		mobile = mobileEdit.getText().toString().trim();
		String when = whenEdit.getText().toString().trim();
		String smsCode = smsCodeEdit.getText().toString().trim();
		// Nothing is shown only when content, time and mobile are all empty. The country code is
		// not part of this check.
		if (TextUtils.isEmpty(content + when + mobile)) {
			// nothing entered yet, ignore
		} else if (TextUtils.isEmpty(content) || content.length() < 10) {
			Toast.makeText(context, "内容不少于10个字", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(when) || when.length() < 2) {
			Toast.makeText(context, "请选择时间", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(mobile) || !PhoneValidator.isValid(mobile)) {
			Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(countryCode) || countryCode.length() < 2) {
			Toast.makeText(context, "请选择区号", Toast.LENGTH_SHORT).show();
		} else {
			// The plus sign is removed before sending, so "+1" becomes "1".
			countryCode = countryCode.replace("+", "");
			// Outside editing mode, a code that is empty or shorter than 3 characters is rejected
			// locally, without contacting SMSSDK.
			if (isEditing || !(TextUtils.isEmpty(smsCode) || smsCode.length() < 3)) {
				// The dialog is shown before either path and kept in a field, so code outside this
				// method can dismiss it.
				loadingDialog = new LoadingDialog(context, "");
				loadingDialog.show();
				if (isEditing) {
					createPhonecall();
				} else {
					SMSSDK.submitVerificationCode(countryCode, mobile, smsCode);
				}
			} else {
				Toast.makeText(context, "验证码错误", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 创建温柔来电.
	 */
	final void createPhonecall() {
		String apiUrl = apiBaseUrl + "create_phonecall";
		SystemParams params = new SystemParams();
		// param
		params.add("alarm_hour", alarmHour + "");
		params.add("alarm_minute", alarmMinute + "");
		params.add("period", period+"");
		params.add("content", content);
		params.add("mobile", mobile);
		params.add("country_code", countryCode);
		// This request uses auth params, whereas the list screens use common params.
		params.addAuthParams(context);
		new a_2().a(d.POST, apiUrl, params, new CreatePhonecallCallback(this));
	}
	
	// ====================================================================
	// 验证码逻辑
	// ====================================================================
	
	private EventHandler smsEventHandler;
	
	private void initSms() {
		// The SDK is initialised before the event handler is registered.
		SMSSDK.initSDK(this, AppConfig.apiKey, AppConfig.apiSecret, false);
		 
		// 创建EventHandler对象
		smsEventHandler = new SmsEventHandler(this);
		 // 注册监听器
		 SMSSDK.registerEventHandler(smsEventHandler); 
		 // The flag is set only after registration, so onDestroy never unregisters a handler that
		 // was not registered.
		 smsRegistered = true;
	}
	
	private boolean smsRegistered = false;
	Handler handler = new PhonecallCreateHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonecall_create);
		
		userManager = AppPrefs.getInstance(context);
		apiBaseUrl = userManager.getApiUrl();
		
		// The default alarm time is 22:05 until the package-visible fields are changed.
		alarmHour = 22;
		alarmMinute = 5;
		
		// 更新已绑定的号码
		String bindedPhone = AppUtils.getString(context, "mobile", "");
		// Only a stored value longer than 11 characters counts, and its last 11 characters become
		// the mobile. For example, a 13-character value loses its first 2. A value of exactly 11
		// characters leaves editing mode off.
		if (!TextUtils.isEmpty(bindedPhone) && bindedPhone.length() > 11) {
			mobile = bindedPhone.substring(bindedPhone.length() -11);
			isEditing = true;
		}
		
		initSms();
		// initViews reads isEditing and mobile, so the bound-number check above must run before
		// it.
		initViews();
		bindListeners();
	}
	
	@Override
	protected void onDestroy() {
		if (smsRegistered) {
			// 销毁回调监听接口
			 SMSSDK.unregisterEventHandler(smsEventHandler);
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
