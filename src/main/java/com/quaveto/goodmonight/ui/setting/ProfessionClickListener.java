/*
 * Opens EditProfessionActivity under request code 13, passing the current profession in the data
 * extra; codes 11, 12 and 14 go to the other editors here.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.view.View;

class ProfessionClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

	ProfessionClickListener(UserInfoActivity activity){
		this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, EditProfessionActivity.class);
		intent.putExtra("data", activity.user.profession);
		activity.startActivityForResult(intent, 13);
	}

}
