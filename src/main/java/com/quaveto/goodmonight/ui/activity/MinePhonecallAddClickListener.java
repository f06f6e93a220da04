package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class MinePhonecallAddClickListener implements View.OnClickListener {

	final PhonecallMineActivity activity;

	MinePhonecallAddClickListener(PhonecallMineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PhonecallCreateActivity.class));
	}

}
