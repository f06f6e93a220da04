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
		// Builds an intent for NoticeActivity on fragment.getActivity() and starts it with no
		// extras.
		Intent intent = new Intent(fragment.getActivity(), NoticeActivity.class);
		fragment.startActivity(intent);
	}
}
