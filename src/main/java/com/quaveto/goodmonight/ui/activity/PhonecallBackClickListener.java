package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class PhonecallBackClickListener implements View.OnClickListener {

	final PhonecallActivity activity;

	PhonecallBackClickListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
