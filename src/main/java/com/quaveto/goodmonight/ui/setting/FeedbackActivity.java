package com.quaveto.goodmonight.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.ui.BaseActivity;
import com.quaveto.goodmonight.util.AppPrefs;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.SystemParams;
import com.quaveto.goodmonight.widget.LoadingDialog;

/**
 * 意见反馈: sends the text as feedback; FeedbackSaveCallback closes the screen on success.
 */
public class FeedbackActivity extends BaseActivity {
	View submitButton;
	LoadingDialog loadingDialog;
	private EditText contentEdit;
	private String baseUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		baseUrl = AppPrefs.getInstance(this).getApiUrl();

		((TextView) findViewById(R.id.tvTopTitle)).setText("意见反馈");
		contentEdit = (EditText) findViewById(R.id.edt_content);
		submitButton = findViewById(R.id.btn_submit);
		findViewById(R.id.ivTopLeftImg).setOnClickListener(new FeedbackBackListener(this));
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
	}

	/** 提交反馈. The listener has already made submitButton unclickable. */
	final void submit() {
		String content = contentEdit.getText().toString().trim();
		if (AppUtils.isBlank(content)) {
			Toast.makeText(context, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			submitButton.setClickable(true);
			return;
		}

		loadingDialog = new LoadingDialog(context, "");
		loadingDialog.show();
		SystemParams params = new SystemParams();
		params.addFormParams(context);
		params.putBody("content", content);
		new a_2().a(com.b.a.c.b.d.POST, baseUrl + "feedback", params, new FeedbackSaveCallback(this));
	}
}
