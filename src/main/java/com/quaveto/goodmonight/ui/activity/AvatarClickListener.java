/*
 * Opens ProfileActivity for the author of the activity's current goodnight, passing that uid as an
 * int extra; Integer.parseInt throws NumberFormatException if the uid string is not numeric.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class AvatarClickListener implements View.OnClickListener {
	final GoodnightActivity activity;

	AvatarClickListener(GoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, ProfileActivity.class);
		intent.putExtra("uid", Integer.parseInt(activity.goodnight.uid));
		activity.startActivity(intent);
	}
}
