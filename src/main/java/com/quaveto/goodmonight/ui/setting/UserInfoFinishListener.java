/*
 * Finishes UserInfoActivity when the attached view is clicked, setting no result for the caller.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

class UserInfoFinishListener implements View.OnClickListener {
    final UserInfoActivity activity;

	UserInfoFinishListener(UserInfoActivity activity){
		this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
