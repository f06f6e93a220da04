package com.quaveto.goodmonight.ui.setting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.quaveto.goodmonight.MfApplication;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.widget.LoadingDialog;

/**
 * 修改昵称: edits the nickname passed in "data" and saves it as the "nickname" field. The save
 * callback hands the saved text back under "data" with result code 1.
 */
public class EditNameActivity extends BaseActivity {
	MfApplication app;
	Button saveButton;
	LoadingDialog loadingDialog;
	private EditText nameEdit;
	private String baseUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info);
		app = MfApplication.getInstance();
		baseUrl = AppPrefs.getInstance(this).getApiUrl();

		((TextView) findViewById(R.id.tvTopTitle)).setText("修改昵称");
		saveButton = (Button) findViewById(R.id.btnTopRightBtn);
		saveButton.setText("保存");
		nameEdit = (EditText) findViewById(R.id.edt_content);
		String name = getIntent().getStringExtra("data");
		if (!AppUtils.isBlank(name)) {
			nameEdit.setText(name);
		}

		findViewById(R.id.ivTopLeftImg).setOnClickListener(new EditNameBackListener(this));
		saveButton.setOnClickListener(new EditNameSubmitListener(this));
	}

	/** Sends the trimmed text; a nickname may not be blank. */
	final void submit() {
		String name = nameEdit.getText().toString().trim();
		if (AppUtils.isBlank(name)) {
			Toast.makeText(context, "请输入昵称", Toast.LENGTH_SHORT).show();
			return;
		}
		// Unclickable until the callback answers, so a second tap cannot send it again.
		saveButton.setClickable(false);
		loadingDialog = new LoadingDialog(context, "");
		loadingDialog.show();

		SystemParams params = new SystemParams();
		params.addParams(context);
		params.put("field", "nickname");
		params.put("value", name);
		new a_2().a(com.b.a.c.b.d.GET, baseUrl + "update_info", params, new EditNameSaveCallback(this, name));
	}
}
