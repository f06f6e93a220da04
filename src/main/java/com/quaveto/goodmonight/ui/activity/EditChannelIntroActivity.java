/*
 * Edits a channel's introduction text. onCreate takes the current intro ("data") and the channel
 * id from the intent, fills the editor and binds the back and save buttons. saveIntro checks the
 * trimmed text and sends an update_channel_info request, whose reply goes to
 * EditChannelIntroSaveCallback along with the new text.
 */
package com.quaveto.goodmonight.ui.activity;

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

public class EditChannelIntroActivity extends BaseActivity {

	MfApplication app;
	private EditText introEdit;
	Button saveButton;
	/**
	 * Holds the API base URL from getApiUrl; saveIntro appends the endpoint name to it.
	 */
	private String userId;
	private String intro;
	private int channelId;
	com.quaveto.goodmonight.widget.LoadingDialog progressDialog;

	
	private void initViews() {
		TextView topTitle = (TextView) findViewById(R.id.tvTopTitle);
		topTitle.setText("频道简介");
		saveButton = (Button) findViewById(R.id.btnTopRightBtn);
		saveButton.setText("保存");
		introEdit = (EditText) findViewById(R.id.edt_intro);
		if (!AppUtils.isBlank(intro)) {
			introEdit.setText(intro);
		}
	}
	
	private void initListeners() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(
				new EditChannelIntroCloseListener(this));
		saveButton.setOnClickListener(new EditChannelIntroSaveListener(this));
	}
	
	final void saveIntro() {
		String intro = introEdit.getText().toString().trim();
		// Length is checked after trimming, so "  hello  " counts as 5 characters and is rejected
		// as under 10.
		if (intro.equals("")) {
			Toast.makeText(_context, "频道简介必填", Toast.LENGTH_SHORT).show();
		} else if (intro != null && intro.length() < 10) {
			Toast.makeText(_context, "频道简介至少10个字符", Toast.LENGTH_SHORT).show();
		} else {
			// Nothing in this class makes the button clickable again, so a second tap cannot send
			// a duplicate request while this one is pending.
			saveButton.setClickable(false);
			progressDialog = new LoadingDialog(_context, "");
			progressDialog.show();
			String url = userId + "update_channel_info";
			SystemParams params = new SystemParams();
			params.addParams(_context);
			params.put("id", channelId + "");
			params.put("field", "intro");
			params.put("value", intro);

			a_2 handler = new a_2();
			handler.a(com.b.a.c.b.d.GET, url, params,
					new EditChannelIntroSaveCallback(this, intro));
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_intro);
		app = MfApplication.getInstance();
		userId = AppPrefs.getInstance(_context).getApiUrl();
		
		
		
		if (getIntent().getExtras() != null) {
			intro = getIntent().getStringExtra("data");
			// A missing channel_id gives -1; the views are built whether or not extras are
			// present.
			channelId = getIntent().getIntExtra("channel_id", -1);
		}
		
		initViews();
		initListeners();
		
	}

}
