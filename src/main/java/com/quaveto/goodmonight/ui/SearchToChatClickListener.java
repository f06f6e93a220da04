/*
 * Opens SearchToChatActivity from FragmentMessage's host activity when the bound view is clicked,
 * with no extras.
 */
package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.SearchToChatActivity;

class SearchToChatClickListener implements View.OnClickListener {
	final FragmentMessage fragment;
	SearchToChatClickListener(FragmentMessage _fragment) {
		fragment = _fragment;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), SearchToChatActivity.class);
		fragment.startActivity(intent);
	}
}
