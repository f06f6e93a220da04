package com.quaveto.goodmonight.ui.setting;

import android.os.Bundle;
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
 * 职业: edits the profession passed in "data" and saves it as the "profession" field. The save
 * callback hands the saved text back under "data" with result code 1.
 */
public class EditProfessionActivity extends BaseActivity {
	MfApplication app;
	Button saveButton;
	LoadingDialog loadingDialog;
	private EditText professionEdit;
	private String baseUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info);
		app = MfApplication.getInstance();
		baseUrl = AppPrefs.getInstance(this).getApiUrl();

		((TextView) findViewById(R.id.tvTopTitle)).setText("职业");
		saveButton = (Button) findViewById(R.id.btnTopRightBtn);
		saveButton.setText("保存");
		professionEdit = (EditText) findViewById(R.id.edt_content);
		String profession = getIntent().getStringExtra("data");
		if (!AppUtils.isBlank(profession)) {
			professionEdit.setText(profession);
		}

		findViewById(R.id.ivTopLeftImg).setOnClickListener(new EditProfessionBackListener(this));
		saveButton.setOnClickListener(new EditProfessionSubmitListener(this));
	}

	/** Sends the trimmed text; a blank value clears the field. */
	final void submit() {
		String profession = professionEdit.getText().toString().trim();
		// Unclickable until the callback answers, so a second tap cannot send it again.
		saveButton.setClickable(false);
		loadingDialog = new LoadingDialog(context, "");
		loadingDialog.show();

		SystemParams params = new SystemParams();
		params.addParams(context);
		params.put("field", "profession");
		params.put("value", profession);
		new a_2().a(com.b.a.c.b.d.GET, baseUrl + "update_info", params, new EditProfessionSaveCallback(this, profession));
	}
}
