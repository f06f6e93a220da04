package com.quaveto.goodmonight.ui.setting;

import android.os.Bundle;

import com.quaveto.goodmonight.R;

/** 个人简介: the intro, saved as the "intro" field; a blank value clears it. */
public class EditIntroActivity extends EditFieldActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUp(R.layout.activity_edit_intro, "个人简介", R.id.edt_intro, new IntroCloseClickListener(this), new IntroSaveClickListener(this));
		edit.setHint("个人简介");
	}

	final void saveIntro() {
		String intro = value();
		send("intro", intro, new EditIntroSaveCallback(this, intro));
	}
}
