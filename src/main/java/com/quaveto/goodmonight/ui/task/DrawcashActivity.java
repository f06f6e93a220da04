/*
 * Shows the balance from the stored user info and lets the user pick one of six phone-credit or
 * Alipay withdrawal options, each wired to its own listener. showAccountDialog collects an account
 * in a full-screen dialog and passes the type, amount and entered field to
 * AccountConfirmClickListener. submitWithdraw rejects amounts above the cached balance, then sends
 * the type, account and amount as one DES-encrypted JSON payload. userInfo is loaded once in
 * onCreate and read by both the balance display and the balance check.
 */
package com.quaveto.goodmonight.ui.task;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.b.a.a_2;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.UserInfoStore;
import com.quaveto.goodmonight.models.UserInfo;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.DesUtils;
import com.quaveto.goodmonight.util.LogUtils;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.widget.MessageDialog;

import org.json.JSONObject;

/**
 * 余额系统提现界面
 *
 */
public class DrawcashActivity extends BaseActivity {

	private AppPrefs sessionManager;
	/**
	 * Set once in onCreate; initViews and submitWithdraw both read its balance, so it must be
	 * loaded before either runs.
	 */
	UserInfo userInfo;

	private String apiUrl;
	TextView balanceView;
	private Button recordButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawcash);
		sessionManager = AppPrefs.getInstance(this);
		apiUrl = sessionManager.getApiUrl();
		// Must come before initViews, which reads userInfo.balance; initViews must in turn run
		// before bindListeners, which attaches a listener to recordButton, assigned only in
		// initViews.
		userInfo = UserInfoStore.loadUserInfo(this);

		initViews();
		bindListeners();
	}

	/**
	 * 提现
	 */
	void submitWithdraw(final int drawcashType, final String account, final int amount) {

		// Only an amount strictly above the balance is refused: with a balance of 30 a request for
		// 50 shows the dialog and returns, while a balance of exactly 50 lets a 50 request
		// through.
		if (userInfo.balance < amount) {
			new MessageDialog(this, "×余额不足", "您当前的余额不足" + amount + "元，不能进行此金额提现。", null, new EmptyDialogCallback(DrawcashActivity.this)).show();
			return;
		}
		
		// Plain concatenation, so apiUrl must already end with the path separator.
		String url = apiUrl + "drawcash_apply";

		try {
			JSONObject obj = new JSONObject();
			// Type and amount are sent as strings, not JSON numbers.
			obj.put("drawcash_type", String.valueOf(drawcashType));
			obj.put("account", account);
			obj.put("amount", String.valueOf(amount));
			// The code is the MD5 of the fixed action name, so it is the same for every withdrawal
			// request and does not depend on the payload.
			String md5HexCode = AppUtils.md5("drawcash_apply");
			obj.put("code", md5HexCode);

			// Only this ciphertext is sent, under the "drawcash" form field, next to the common
			// fields that addFormParams adds.
			String encodeStr = DesUtils.encrypt(obj.toString(), "YOUR_DES_KEY");

			LogUtils.debug(TAG, "encodeStr=>" + encodeStr);

			SystemParams params = new SystemParams();
			params.addFormParams(context);
			params.put("drawcash", encodeStr);
			a_2 client = new a_2();
			// The callback is given the amount; the balance shown on screen is not changed here.
			client.a(com.b.a.c.b.d.POST, url, params, new DrawcashCallback(DrawcashActivity.this, amount));
		} catch (Exception e) {
			// JSON or encryption failures are only printed: no request goes out and the user sees
			// no message.
			e.printStackTrace();
		}
	}

	/**
	 * 填写账号的对话框
	 */
	void showAccountDialog(final String title, final int drawcashType, final int amount) {
		// The dialog is local, so only the two button listeners keep a reference to it; the
		// confirm listener gets the field itself, so the account text is read when confirm is
		// tapped, not here.
		final Dialog accountDialog = new Dialog(this, R.style.Dialog_Fullscreen);
		accountDialog.setContentView(R.layout.dialog_drawcash);
		TextView titleTextView = (TextView) accountDialog.findViewById(R.id.tv_title);
		final AutoCompleteTextView accountEditText = (AutoCompleteTextView) accountDialog.findViewById(R.id.edt_account);
		titleTextView.setText(title);
		accountDialog.findViewById(R.id.btn_cancel).setOnClickListener(new DismissDialogClickListener(this, accountDialog));
		accountDialog.findViewById(R.id.btn_confirm).setOnClickListener(new AccountConfirmClickListener(this, accountEditText, drawcashType, accountDialog, amount));
		accountDialog.show();
	}

	private void initViews() {
		((TextView) findViewById(R.id.tvTopTitle)).setText("提现");

		recordButton = (Button) findViewById(R.id.btnTopRightBtn);
		recordButton.setText("提现记录");
		balanceView = (TextView) findViewById(R.id.tv_balance);
		// Formatted once at creation; it does not refresh after a withdrawal in this code.
		balanceView.setText(AppUtils.formatFloat(userInfo.balance));
	}

	private void bindListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new FinishActivityClickListener(DrawcashActivity.this));
		recordButton.setOnClickListener(new OpenBalanceRecordClickListener(DrawcashActivity.this));
		// Each option layout gets a separate listener class built from the activity alone; no type
		// or amount is passed here.
		findViewById(R.id.layout_huafei_01).setOnClickListener(new RechargePhone30ClickListener(DrawcashActivity.this));
		findViewById(R.id.layout_huafei_02).setOnClickListener(new RechargePhone50ClickListener(DrawcashActivity.this));
		findViewById(R.id.layout_zhifubao_01).setOnClickListener(new AlipayAmount10ClickListener(DrawcashActivity.this));
		findViewById(R.id.layout_zhifubao_02).setOnClickListener(new AlipayAmount30ClickListener(DrawcashActivity.this));
		findViewById(R.id.layout_zhifubao_03).setOnClickListener(new AlipayAmount50ClickListener(DrawcashActivity.this));
		findViewById(R.id.layout_zhifubao_04).setOnClickListener(new AlipayAmount100ClickListener(DrawcashActivity.this));
	}

}
