/*
 * Opens EditNameActivity under request code 11 with the current nickname in the data extra, the
 * same key the intro and profession editors receive.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.view.View;

class NicknameClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

	NicknameClickListener(UserInfoActivity activity){
		this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, EditNameActivity.class);
		intent.putExtra("data", activity.user.nickname);
		activity.startActivityForResult(intent, 11);
	}

}
