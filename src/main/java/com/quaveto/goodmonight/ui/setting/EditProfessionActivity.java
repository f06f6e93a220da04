package com.quaveto.goodmonight.ui.setting;

import android.os.Bundle;

import com.quaveto.goodmonight.R;

/** 职业: the profession, saved as the "profession" field; a blank value clears it. */
public class EditProfessionActivity extends EditFieldActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUp(R.layout.activity_edit_info, "职业", R.id.edt_content, new EditProfessionBackListener(this), new EditProfessionSubmitListener(this));
	}

	final void submit() {
		String profession = value();
		send("profession", profession, new EditProfessionSaveCallback(this, profession));
	}
}
