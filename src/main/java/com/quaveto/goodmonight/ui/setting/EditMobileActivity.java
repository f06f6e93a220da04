package com.quaveto.goodmonight.ui.setting;

import android.os.Bundle;
import android.text.InputType;

import com.quaveto.goodmonight.R;

/** 手机号: the mobile number, saved as the "mobile" field; a blank value clears it. */
public class EditMobileActivity extends EditFieldActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUp(R.layout.activity_edit_info, "手机号", R.id.edt_content, new EditMobileBackListener(this), new EditMobileSubmitListener(this));
		edit.setInputType(InputType.TYPE_CLASS_PHONE);
	}

	final void submit() {
		String mobile = value();
		send("mobile", mobile, new EditMobileSaveCallback(this, mobile));
	}
}
