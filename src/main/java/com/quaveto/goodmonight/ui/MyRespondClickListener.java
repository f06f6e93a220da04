/*
 * Opens MyRespondActivity from FragmentMine's context when the bound view is clicked, with no
 * extras.
 */
package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.MyRespondActivity;

class MyRespondClickListener implements View.OnClickListener {
	final FragmentMine fragment;
	MyRespondClickListener(FragmentMine _fragment) {
		fragment = _fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(
				fragment.context,
				MyRespondActivity.class));
	}
}
