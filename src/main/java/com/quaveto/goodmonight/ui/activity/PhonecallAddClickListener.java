package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class PhonecallAddClickListener implements View.OnClickListener {

	final PhonecallActivity activity;

	PhonecallAddClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PhonecallCreateActivity.class));
	}

}
