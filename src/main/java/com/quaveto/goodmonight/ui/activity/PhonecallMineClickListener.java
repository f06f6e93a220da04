package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class PhonecallMineClickListener implements View.OnClickListener {

	final PhonecallActivity activity;

	PhonecallMineClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PhonecallMineActivity.class));
	}

}
