package com.quaveto.goodmonight.ui.setting;

import android.view.View;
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
 * What the one-field profile editors share: the top bar with 保存, the text box filled from "data",
 * and the update_info request whose callback hands the saved text back with result code 1.
 */
abstract class EditFieldActivity extends BaseActivity {
	MfApplication app;
	Button saveButton;
	LoadingDialog loadingDialog;
	EditText edit;

	final void setUp(int layout, String title, int editId, View.OnClickListener back, View.OnClickListener save) {
		setContentView(layout);
		app = MfApplication.getInstance();
		((TextView) findViewById(R.id.tvTopTitle)).setText(title);
		saveButton = (Button) findViewById(R.id.btnTopRightBtn);
		saveButton.setText("保存");
		edit = (EditText) findViewById(editId);
		String value = getIntent().getStringExtra("data");
		if (!AppUtils.isBlank(value)) {
			edit.setText(value);
		}
		findViewById(R.id.ivTopLeftImg).setOnClickListener(back);
		saveButton.setOnClickListener(save);
	}

	final String value() {
		return edit.getText().toString().trim();
	}

	final void send(String field, String value, com.b.a.c.a.d<String> callback) {
		// Unclickable until the callback answers, so a second tap cannot send it again.
		saveButton.setClickable(false);
		loadingDialog = new LoadingDialog(context, "");
		loadingDialog.show();

		SystemParams params = new SystemParams();
		params.addParams(context);
		params.put("field", field);
		params.put("value", value);
		new a_2().a(com.b.a.c.b.d.GET, AppPrefs.getInstance(this).getApiUrl() + "update_info", params, callback);
	}
}
