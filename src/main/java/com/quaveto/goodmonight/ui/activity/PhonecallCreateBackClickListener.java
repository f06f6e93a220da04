package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class PhonecallCreateBackClickListener implements View.OnClickListener {

	final PhonecallCreateActivity activity;

	PhonecallCreateBackClickListener(PhonecallCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
