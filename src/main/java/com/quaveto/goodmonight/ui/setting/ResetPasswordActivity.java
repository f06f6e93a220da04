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
import com.quaveto.goodmonight.util.SystemParams;

/**
 * 修改密码: the old password and a new one; ResetPasswordCallback closes the screen on success.
 */
public class ResetPasswordActivity extends BaseActivity {
	private EditText oldPasswordEdit;
	private EditText passwordEdit;
	private String baseUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		baseUrl = AppPrefs.getInstance(this).getApiUrl();

		((TextView) findViewById(R.id.tvTopTitle)).setText("修改密码");
		oldPasswordEdit = (EditText) findViewById(R.id.edt_old_password);
		passwordEdit = (EditText) findViewById(R.id.edt_password);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new ResetPasswordBackListener(this));
		findViewById(R.id.btn_submit).setOnClickListener(new ResetPasswordSubmitListener(this));
	}

	/** 提交修改 */
	final void submit() {
		String oldPassword = oldPasswordEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();

		if (AppUtils.isBlank(oldPassword)) {
			Toast.makeText(context, "请输入原密码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (AppUtils.isBlank(password)) {
			Toast.makeText(context, "请输入新密码", Toast.LENGTH_SHORT).show();
			return;
		}
		final int len = password.length();
		// The same 5 to 15 characters as binding an account.
		if (len < 5 || len > 15) {
			Toast.makeText(context, "密码长度5~15位", Toast.LENGTH_SHORT).show();
			return;
		}

		SystemParams params = new SystemParams();
		params.addFormParams(context);
		params.putBody("old_password", oldPassword);
		params.putBody("password", password);
		new a_2().a(com.b.a.c.b.d.POST, baseUrl + "reset_password", params, new ResetPasswordCallback(this));
	}
}
