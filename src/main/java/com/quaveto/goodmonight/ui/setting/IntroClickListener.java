/*
 * Opens EditIntroActivity under request code 12, passing the current intro in the data extra.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.view.View;

class IntroClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

	IntroClickListener(UserInfoActivity activity){
		this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, EditIntroActivity.class);
		intent.putExtra("data", activity.user.intro);
		activity.startActivityForResult(intent, 12);
	}

}
