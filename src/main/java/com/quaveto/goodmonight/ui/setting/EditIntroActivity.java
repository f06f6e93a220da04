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
 * 个人简介: edits the intro passed in "data" and saves it as the "intro" field. The save
 * callback hands the saved text back under "data" with result code 1.
 */
public class EditIntroActivity extends BaseActivity {
	MfApplication app;
	Button saveButton;
	LoadingDialog loadingDialog;
	private EditText introEdit;
	private String baseUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_intro);
		app = MfApplication.getInstance();
		baseUrl = AppPrefs.getInstance(this).getApiUrl();

		((TextView) findViewById(R.id.tvTopTitle)).setText("个人简介");
		saveButton = (Button) findViewById(R.id.btnTopRightBtn);
		saveButton.setText("保存");
		introEdit = (EditText) findViewById(R.id.edt_intro);
		introEdit.setHint("个人简介");
		String intro = getIntent().getStringExtra("data");
		if (!AppUtils.isBlank(intro)) {
			introEdit.setText(intro);
		}

		findViewById(R.id.ivTopLeftImg).setOnClickListener(new IntroCloseClickListener(this));
		saveButton.setOnClickListener(new IntroSaveClickListener(this));
	}

	/** Sends the trimmed text; a blank value clears the field. */
	final void saveIntro() {
		String intro = introEdit.getText().toString().trim();
		// Unclickable until the callback answers, so a second tap cannot send it again.
		saveButton.setClickable(false);
		loadingDialog = new LoadingDialog(context, "");
		loadingDialog.show();

		SystemParams params = new SystemParams();
		params.addParams(context);
		params.put("field", "intro");
		params.put("value", intro);
		new a_2().a(com.b.a.c.b.d.GET, baseUrl + "update_info", params, new EditIntroSaveCallback(this, intro));
	}
}
