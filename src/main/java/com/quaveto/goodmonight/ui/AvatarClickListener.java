/*
 * Shows the user's avatar in TouchGalleryActivity by passing a one-item list holding the URL built
 * from fragment.imageBaseUrl and userInfo.hdAvatar.
 */
package com.quaveto.goodmonight.ui;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.TouchGalleryActivity;

import java.util.ArrayList;

class AvatarClickListener implements View.OnClickListener {
	final FragmentMine fragment;
	AvatarClickListener(FragmentMine _fragment) {
		fragment = _fragment;
	}
	@Override
	public void onClick(View v) {
		ArrayList<String> itemList = new ArrayList<String>();
		// The URL is plain concatenation, so the base must already end where the avatar path
		// begins.
		itemList.add(fragment.imageBaseUrl + fragment.userInfo.hdAvatar);
		Intent intent = new Intent(fragment.context, TouchGalleryActivity.class);
		intent.putExtra("key_type", 2);
		intent.putStringArrayListExtra(
				"key_itemList", itemList);
		fragment.startActivity(intent);
	}
}
