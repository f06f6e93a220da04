/*
 * Opens MyOwnChannelActivity from FragmentMine's context when the bound view is clicked, with no
 * extras.
 */
package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.MyOwnChannelActivity;

class MyChannelClickListener implements View.OnClickListener {
	final FragmentMine fragment;
	MyChannelClickListener(FragmentMine _fragment) {
		fragment = _fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(
				fragment.context,
				MyOwnChannelActivity.class));
	}
}
