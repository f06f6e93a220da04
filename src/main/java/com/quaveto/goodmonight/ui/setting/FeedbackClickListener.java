/*
 * Opens FeedbackActivity from the settings screen when the attached view is clicked, with a plain
 * explicit intent carrying no extras.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
	final SettingActivity activity;
	
	FeedbackClickListener(final SettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
	}

}
