/*
 * Opens ProfileActivity for the current chat partner, passing the activity's recvId under the
 * "uid" extra.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.ProfileActivity;

class OpenProfileListener implements View.OnClickListener {
	final ChatBaseActivity activity;

	OpenProfileListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent in = new Intent(activity.context, ProfileActivity.class);
		in.putExtra("uid", activity.recvId);
		activity.startActivity(in);
	}
}
