/*
 * Opens the province and city selector for a result under request code 14, distinct from the 11,
 * 12 and 13 used by the other edit screens here.
 */
package com.quaveto.goodmonight.ui.setting;

import android.content.Intent;
import android.view.View;

class CityClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

	CityClickListener(UserInfoActivity activity){
		this.activity = activity;
    }

	@Override
	public void onClick(View v) {
        Intent intent = new Intent(activity, SelectCityProvinceActivity.class);
        activity.startActivityForResult(intent, 14);
	}

}
