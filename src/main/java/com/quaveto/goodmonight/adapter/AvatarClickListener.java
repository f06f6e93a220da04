/*
 * Opens ProfileActivity for a blacklisted user when their avatar is tapped, starting it from the
 * adapter's context with the uid as an int extra under "uid"; user.uid must hold a decimal integer
 * string or Integer.parseInt throws.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.models.SimpleUser;
import com.quaveto.goodmonight.ui.activity.ProfileActivity;

class AvatarClickListener implements View.OnClickListener {

	final BlacklistAdapter adapter;
	
	private final SimpleUser user;

	AvatarClickListener(BlacklistAdapter adapter, SimpleUser user) {
		this.adapter = adapter;
		this.user = user;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ProfileActivity.class);
		intent.putExtra("uid", Integer.parseInt(user.uid));
		adapter.context.startActivity(intent);
	}
}
