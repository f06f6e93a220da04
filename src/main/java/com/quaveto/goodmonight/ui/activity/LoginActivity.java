/*
 * Login screen offering email and password login plus Weibo and QQ sign-in. onCreate reads the API
 * host and version code and creates the login response listener. It then sets up views, click
 * listeners and the Weibo and QQ SDK objects. Listener objects built with this activity are
 * attached to the buttons. login and inviteWeiboFriends are package-private and are not called
 * inside this class. onActivityResult passes SDK results back so the Weibo and QQ flows can
 * finish.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.account.WeiboTokenStore;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.widget.LoadingDialog;
import com.sina.weibo.sdk.a.a_2;

/**
 * 登录页面。
 *
 */
public class LoginActivity extends BaseActivity {

    /**
     * 微博登录回调。
     */
    com.sina.weibo.sdk.net.g weiboRequestListener = new WeiboRequestListener(this);

    /**
     * 微博 API。
     */
    private a_2 weiboSdk;

    /**
     * 微博辅助类。
     */
    com.sina.weibo.sdk.a.b weiboHelper;

    /**
     * 微博 SSO 认证。
     */
    com.sina.weibo.sdk.a.a.a weiboSsoHandler;

    /**
     * QQ API。
     */
    com.tencent.tauth.c tencent;

    /**
     * 加载框。
     */
    LoadingDialog loadingDialog;

    /**
     * 登录回调。
     */
    LoginResponseListener loginCallback;

    /**
     * 注册按钮。
     */
    private Button registerButton;

    /**
     * 邮箱输入框。
     */
    private EditText emailInput;

    /**
     * 密码输入框。
     */
    private EditText passwordInput;

    /**
     * API Endpoint。
     */
    String apiBaseUrl;

    /**
     * 当前应用的版本号。
     */
    int versionCode;

    /**
     * 偏好设置。
     */
    AppPrefs prefs;

    /**
     * 全局应用。
     */
    MfApplication app;

    /**
     * 初始化布局控件。
     */
    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.tvTopTitle);
        titleView.setText("登录");
        // The title bar's right-hand button is reused as the register button.
        registerButton = (Button) findViewById(R.id.btnTopRightBtn);
        registerButton.setText("注册");
        emailInput = (EditText) findViewById(R.id.edt_email);
        passwordInput = (EditText) findViewById(R.id.edt_password);
    }

    /**
     * 绑定事件处理程序。
     */
    private void bindClickListeners() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new LoginBackClickListener(this));
        // registerButton is set in initViews, which must run first.
        registerButton.setOnClickListener(new RegisterClickListener(this));
        findViewById(R.id.btn_login).setOnClickListener(new LoginButtonClickListener(this));
    }

    /**
     * 初始化微博授权登录逻辑。
     */
    private void initWeibo() {
        // The app key, callback URL and comma-separated scope string are passed to a_2, and the
        // SSO handler wraps the result.
        weiboSdk = new a_2(this, "WEIBO_APP_KEY_PLACEHOLDER", "http://www.callback.example",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        weiboSsoHandler = new com.sina.weibo.sdk.a.a.a(this, weiboSdk);
        WeiboAuthCallback authCallback = new WeiboAuthCallback(this);
        findViewById(R.id.imgbtn_weibo_login).setOnClickListener(new WeiboLoginClickListener(this, authCallback));
        // weiboHelper is loaded from WeiboTokenStore; inviteWeiboFriends relies on it being set
        // here.
        weiboHelper = WeiboTokenStore.loadToken(this);
        weiboHelper.a();
    }

    /**
     * 初始化 QQ 登录。
     */
    private void initQq() {
        // The QQ object is created with the application context rather than the activity.
        tencent = com.tencent.tauth.c.a("QQ_APP_ID_PLACEHOLDER",
                getApplicationContext());
        findViewById(R.id.imgbtn_qq_login).setOnClickListener(new QqLoginClickListener(this));
    }

    /**
     * 弹出微博邀请框，邀请微博好友。
     */
    final void inviteWeiboFriends() {
        // Needs weiboHelper from initWeibo. The invite text comes from preferences and the image
        // from a bundled drawable, which the cast requires to be a BitmapDrawable.
        com.sina.weibo.sdk.c.b inviteApi = new com.sina.weibo.sdk.c.b(context, "WEIBO_APP_KEY_PLACEHOLDER",
                weiboHelper);
        Drawable drawable = getResources().getDrawable(R.drawable.weibo_invite_img);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        String message = prefs.getWeiboInviteStatus();
        inviteApi.a(message, bitmap, null, null, new InviteResultListener(this));
    }

    /**
     * 进行应用内的邮箱+密码登录。
     */
    final void login() {
        // Both inputs are trimmed, so spaces around the password are dropped too. The email is
        // checked first, so a blank email produces its toast even when the password is also blank.
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();
        if (AppUtils.isBlank(email)) {
            Toast.makeText(this, "请输入邮箱", Toast.LENGTH_SHORT).show();
        } else if (AppUtils.isBlank(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog = new LoadingDialog(this, "登录中...");
            loadingDialog.show();
            String url = apiBaseUrl + "login";
            SystemParams params = new SystemParams();
            // The credentials go as form fields of a POST request, together with the device token,
            // service_provider 1 and the current version code.
            params.addFormParams(context);
            params.putForm("email", email);
            params.putForm("password", password);
            params.putForm("device_token", prefs.getGetuiClientId());
            params.putForm("service_provider", "1");
            params.putForm("new_version_code", versionCode + "");
            // One loginCallback instance is reused for every attempt, and its error code is set to
            // 1 before each email login.
            loginCallback.setErrorCode(1);
            new com.b.a.a_2().a(com.b.a.c.b.d.POST, url, params, loginCallback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the Weibo SSO handler when it exists. Only request 10100 with
        // result 10101 reaches the QQ object, and super is always called last.
        if (weiboSsoHandler != null) {
            weiboSsoHandler.a(requestCode, resultCode, data);
        }
        if (requestCode == 10100) {
            if (resultCode == 10101) {
                tencent.a(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        app = MfApplication.getInstance();
        // Preferences are opened with the application object as context.
        prefs = AppPrefs.getInstance(app);
        apiBaseUrl = prefs.getApiUrl();
        versionCode = AppUtils.getVersionCode(context);
        // loginCallback is created before the listeners are bound, so a login click always finds
        // it.
        loginCallback = new LoginResponseListener(this);
        initViews();
        bindClickListeners();
        initWeibo();
        initQq();
    }
}
