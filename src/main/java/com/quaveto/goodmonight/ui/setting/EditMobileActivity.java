package com.quaveto.goodmonight.ui.setting;

import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.b.a.a_2;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.widget.LoadingDialog;

/**
 * 手机号: edits the mobile number passed in "data" and saves it as the "mobile" field. The save
 * callback hands the saved text back under "data" with result code 1.
 */
public class EditMobileActivity extends BaseActivity {
	MfApplication app;
	Button saveButton;
	LoadingDialog loadingDialog;
	private EditText mobileEdit;
	private String baseUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info);
		app = MfApplication.getInstance();
		baseUrl = AppPrefs.getInstance(this).getApiUrl();

		((TextView) findViewById(R.id.tvTopTitle)).setText("手机号");
		saveButton = (Button) findViewById(R.id.btnTopRightBtn);
		saveButton.setText("保存");
		mobileEdit = (EditText) findViewById(R.id.edt_content);
		mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		String mobile = getIntent().getStringExtra("data");
		if (!AppUtils.isBlank(mobile)) {
			mobileEdit.setText(mobile);
		}

		findViewById(R.id.ivTopLeftImg).setOnClickListener(new EditMobileBackListener(this));
		saveButton.setOnClickListener(new EditMobileSubmitListener(this));
	}

	/** Sends the trimmed text; a blank value clears the field. */
	final void submit() {
		String mobile = mobileEdit.getText().toString().trim();
		// Unclickable until the callback answers, so a second tap cannot send it again.
		saveButton.setClickable(false);
		loadingDialog = new LoadingDialog(context, "");
		loadingDialog.show();

		SystemParams params = new SystemParams();
		params.addParams(context);
		params.put("field", "mobile");
		params.put("value", mobile);
		new a_2().a(com.b.a.c.b.d.GET, baseUrl + "update_info", params, new EditMobileSaveCallback(this, mobile));
	}
}
