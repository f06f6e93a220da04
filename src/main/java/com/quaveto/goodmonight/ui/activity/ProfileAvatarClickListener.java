/*
 * Opens the full-size avatar on click. It builds a one-item list from imageBaseUrl plus
 * userInfo.hdAvatar and starts TouchGalleryActivity with key_type 2 and that list as key_itemList;
 * a click while userInfo is null does nothing.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class ProfileAvatarClickListener implements View.OnClickListener {

	final ProfileActivity activity;

	ProfileAvatarClickListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userInfo == null) {
			return;
		}
		ArrayList<String> list = new ArrayList<String>();
		list.add(activity.imageBaseUrl + activity.userInfo.hdAvatar);

		Intent intent = new Intent(activity.context, TouchGalleryActivity.class);
		intent.putExtra("key_type", 2);
		intent.putStringArrayListExtra("key_itemList", list);

		activity.startActivity(intent);
	}

}
