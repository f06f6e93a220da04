package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.NoticeActivity;

class NoticeClickListener implements View.OnClickListener {
	final FragmentMessage fragment;
	NoticeClickListener(FragmentMessage _fragment) {
		fragment = _fragment;
	}
	
	@Override
	public void onClick(View v) {
		// Builds an intent for NoticeActivity on fragment.g() and passes it to fragment.a with no
		// extras.
		Intent intent = new Intent(fragment.g(), NoticeActivity.class);
		fragment.a(intent);
	}
}
