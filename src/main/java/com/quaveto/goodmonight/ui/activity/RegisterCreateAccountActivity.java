/*
 * Validates an email and password entered for the first registration step. It then either asks the
 * server whether the email is already registered, or opens RegisterBaseInfoActivity with both
 * values as the key_email and key_password extras. onCreate first loads the shared state
 * (application, prefs, API base url and version code), then binds the views and click listeners
 * and sets up Weibo and QQ login. The listener classes are given this activity. registerStep
 * decides whether a submit checks the email or moves straight on. onActivityResult passes returned
 * results to the Weibo and QQ helpers.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.EmailValidator;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.account.WeiboTokenStore;
import com.quaveto.goodmonight.widget.LoadingDialog;
import com.b.a.c.b.d;
import com.sina.weibo.sdk.a.a_2;

/**
 * 注册流程 - 创建账号(邮箱)页面.
 */
public class RegisterCreateAccountActivity extends BaseActivity {

	private EditText emailInput;
	private EditText passwordInput;
	
	MfApplication app;
	AppPrefs sessionManager;
	/**
	 * Read once in onCreate. The API base url is put in front of each method name to form a
	 * request url, e.g. apiBaseUrl + "check_email".
	 */
	String apiBaseUrl;
	int appVersion;
	
	//1.检查邮箱; 2.注册
	int registerStep = 0;
	
	//微博登录
	private a_2 weiboAuthInfo;  /**微博sdk key*/
	com.sina.weibo.sdk.a.a.a weiboAuthHelper; /**用户身份认证*/
	com.sina.weibo.sdk.a.b weiboSsoHandler;  /**单点登录sdk*/
	
	com.sina.weibo.sdk.net.g weiboRequestListener = new RegisterWeiboRequestListener(this);
	RegisterLoginCallback loginListener;
	
	//QQ
	com.tencent.tauth.c qqAuth;
	
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_create_account);
		//初始化
		app = MfApplication.getInstance();
		sessionManager = AppPrefs.getInstance(app);
		apiBaseUrl = sessionManager.getApiUrl();
		appVersion = AppUtils.getVersionCode(context);
		loginListener = new RegisterLoginCallback(this);
		
		// initViews must run before any attemptRegister or checkEmail call, since both read
		// emailInput and passwordInput.
		initViews();
		bindClickListeners();
		setupWeiboLogin();
		setupQqLogin();
	}
	
	/**初始化视图组件.*/
	private void initViews(){
		((TextView) findViewById(R.id.tvTopTitle)).setText("注册账号");
		emailInput = (EditText) findViewById(R.id.edt_email);
		passwordInput = (EditText) findViewById(R.id.edt_password);
	}
	
	/**绑定点击事件监听.*/
	private void bindClickListeners(){
		//返回
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new RegisterBackClickListener(this));
		//注册
		findViewById(R.id.btn_sign_in).setOnClickListener(new RegisterSignInClickListener(this));
	}
	
	/**开始下一个页面.*/
	final void openBaseInfo(String email, String password) {
		Intent intent = new Intent(context, RegisterBaseInfoActivity.class);
		intent.putExtra("key_email", email);
		intent.putExtra("key_password", password);
		startActivity(intent);
		// Resets the step, so that coming back to this screen and submitting again goes through
		// checkEmail instead of skipping straight here.
		registerStep = 0;
	}
	
	/**尝试注册.*/
	final void attemptRegister() {

		// Store values at the time of the login attempt.
		String email = emailInput.getText().toString().trim();
		// Both values are trimmed, so whitespace-only input counts as blank and surrounding spaces
		// never reach the length check or the server.
		String password = passwordInput.getText().toString().trim();

		// Checks run in a fixed order and stop at the first failure, so only one toast is shown:
		// empty email, empty password, malformed email, then password length.
		if (AppUtils.isBlank(email)) {
			Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
			return;
		} else if (AppUtils.isBlank(password)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return;
		} else if (!EmailValidator.isValid(email)) {
			Toast.makeText(this, "请输入正确邮箱地址", Toast.LENGTH_SHORT).show();
			return;
		} else {
			int length = password.length();
			// The bounds are inclusive on the trimmed password: "abcd" (4 characters) is rejected,
			// 5 to 15 characters pass, and 16 fail.
			if (length >= 5 && length <= 15){
				// Only step 2 skips the server check and moves on with the current field values;
				// any other value, including the initial 0, first asks the server about the email.
				if (registerStep == 2) {
					openBaseInfo(email, password);
				} else {
					checkEmail(false);
				}
			} else {
				Toast.makeText(this, "密码长度5~15位", Toast.LENGTH_SHORT).show();
				return;
			}
		}
	}
	
	/** 检查邮箱是否被注册.*/
	private void checkEmail(final boolean fromSubmit) {
		// Rereads and trims the fields instead of taking them as arguments, then hands email,
		// password and fromSubmit to CheckEmailCallback, which handles the server reply.
		final String email = emailInput.getText().toString().trim();
		final String password = passwordInput.getText().toString().trim();
		String method = "check_email";
		String url = apiBaseUrl+method;

		final SystemParams params = new SystemParams();
		params.addParams(context);
		// Only the email is sent as a form field, beside the common parameters added by addParams;
		// the password is passed only to the callback.
		params.addFormParam("email", email);
		
		com.b.a.a_2 httpClient = new com.b.a.a_2();
		httpClient.a(d.POST, url, params, new CheckEmailCallback(this, fromSubmit, email, password));
	}
	
	/**================================================
	 * 微博登录
	 =================================================*/
	/**初始化微博 key 信息.*/
	private void setupWeiboLogin(){
		String scope="email,direct_messages_read,direct_messages_write,"
                +"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                +"follow_app_official_microblog," + "invitation_write";
		weiboAuthInfo = new a_2(this,"YOUR_WEIBO_APP_KEY","http://www.redirect.example",scope);
		// The auth helper wraps weiboAuthInfo, so it must be built after it; onActivityResult
		// forwards results to this helper only once it is non-null.
		weiboAuthHelper = new com.sina.weibo.sdk.a.a.a(this, weiboAuthInfo);
		//登录点击监听; 权限监听.
		WeiboAuthListener authListener = new WeiboAuthListener(this);
		findViewById(R.id.imgbtn_weibo_login).setOnClickListener(new RegisterWeiboLoginClickListener(this, authListener));
		// weiboSsoHandler is loaded here, so inviteWeiboFriends depends on setupWeiboLogin having
		// run first in onCreate.
		weiboSsoHandler = WeiboTokenStore.loadToken(this);
        weiboSsoHandler.a();
	}
	
	/**邀请微博好友.*/
	final void inviteWeiboFriends(){
		com.sina.weibo.sdk.c.b inviter = new com.sina.weibo.sdk.c.b(context, "YOUR_WEIBO_APP_KEY", weiboSsoHandler);
		// The invite image must be a BitmapDrawable resource for this cast to succeed.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) this.getResources().getDrawable(R.drawable.weibo_invite_img);
		Bitmap drawable = bitmapDrawable.getBitmap();
		inviter.a(sessionManager.getWeiboInviteStatus(), drawable, null, null, new WeiboShareCallback(this));
	}
	
	
	/**===============================================
	 * QQ登录
	 =================================================*/
	private void setupQqLogin(){
		qqAuth = com.tencent.tauth.c.a("YOUR_QQ_APP_ID", getApplicationContext());
		findViewById(R.id.imgbtn_qq_login).setOnClickListener(new RegisterQqLoginClickListener(this));
	}
	
	/**
	 * 接收sso回调点.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (weiboAuthHelper != null) {
			weiboAuthHelper.a(requestCode, resultCode, data);
		}
		// Every result goes to the Weibo helper, but qqAuth only receives the request and result
		// pair 10100 and 10101.
		if (requestCode == 10100 
        		&& resultCode == 10101) 
		{
        	qqAuth.a(requestCode, resultCode, data); 
        }        
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
}
