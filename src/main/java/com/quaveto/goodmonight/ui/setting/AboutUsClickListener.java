/*
 * Opens AboutUsActivity from SettingActivity with an explicit intent carrying no extras whenever
 * the attached view is clicked.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.view.View;

class AboutUsClickListener implements View.OnClickListener {
	final SettingActivity activity;
	
	AboutUsClickListener(final SettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        Intent intent = new Intent(activity, AboutUsActivity.class);
        activity.startActivity(intent);
	}

}
