/*
 * Lets a guest account bind an email and password. onCreate reads the API base URL from prefs and
 * builds the views. The submit listener calls submitBind, which checks the input and passes the
 * request to a TouristsBindCallback that is given the email. SettingActivity opens this screen for
 * a result under request code 100.
 */
package com.quaveto.goodmonight.ui.setting;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.EmailValidator;
import com.quaveto.goodmonight.util.SystemParams;

/**
 * 游客绑定邮箱
 *
 *
 */
public class TouristsBindActivity extends BaseActivity {
    private AppPrefs prefs;
    private EditText emailEdit;
    private EditText passwordEdit;
    private String baseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourists_bind);

        prefs = AppPrefs.getInstance(this);
        // The base URL is read once here, and submitBind appends the endpoint name to it.
        baseUrl = prefs.getApiUrl();

        initViews();
        initListeners();
    }

    private void initViews() {
        TextView textViewtitle = (TextView) findViewById(R.id.tvTopTitle);
        textViewtitle.setText("设置账号和密码");

        emailEdit = (EditText) findViewById(R.id.edt_email);
        passwordEdit = (EditText) findViewById(R.id.edt_password);
    }

    private void initListeners() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(new TouristsBindFinishListener(this));
        findViewById(R.id.btn_submit).setOnClickListener(new TouristsBindSubmitListener(this));
    }

    /** 提交绑定 */
    final void submitBind() {
        // Both inputs are trimmed, so surrounding spaces are dropped and an entry made only of
        // spaces counts as blank.
        String email = emailEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();

        // The checks run in order (email present, password present, email format, password
        // length), and only the first one that fails shows its toast.
        if (AppUtils.isBlank(email)) {
            Toast.makeText(TouristsBindActivity.this, "请输入邮箱", Toast.LENGTH_SHORT).show();
            return;
        }

        if (AppUtils.isBlank(password)) {
            Toast.makeText(TouristsBindActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (! EmailValidator.isValid(email)) {
            Toast.makeText(TouristsBindActivity.this, "请输入正确邮箱地址", Toast.LENGTH_SHORT).show();
            return;
        }

        final int len = password.length();
        // The length is checked on the trimmed password and must be 5 to 15 inclusive, so "abcd"
        // (4) is rejected and "abcde" (5) passes.
        if (len < 5 || len > 15) {
            Toast.makeText(TouristsBindActivity.this, "密码长度5~15位", Toast.LENGTH_SHORT).show();
            return;
        }

        String url = baseUrl + "tourists_bind_account";

        // Form params from the context come first, and then the email and password are put into
        // the body.
        SystemParams params = new SystemParams();
        params.addFormParams(context);
        params.putBody("email", email);
        params.putBody("password", password);

        // The request is a POST to the bind endpoint, and the result is handled by
        // TouristsBindCallback together with this activity and the email.
        new a_2().a(com.b.a.c.b.d.POST, url, params, new TouristsBindCallback(this, email));
    }

}
