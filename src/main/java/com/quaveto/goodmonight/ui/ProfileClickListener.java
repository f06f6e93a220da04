/*
 * Opens ProfileActivity for the user shown in FragmentMine.
 */
package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.ProfileActivity;

class ProfileClickListener implements View.OnClickListener {
	final FragmentMine fragment;
	ProfileClickListener(FragmentMine _fragment) {
		fragment = _fragment;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.context,
				ProfileActivity.class);
		// uid is kept as a string but sent as an int extra, so parseInt throws
		// NumberFormatException for a null or non-numeric uid.
		intent.putExtra("uid",
				Integer.parseInt(fragment.userInfo.uid));
		fragment.startActivity(intent);				
	}
}
