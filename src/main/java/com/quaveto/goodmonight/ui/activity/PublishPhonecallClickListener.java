package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class PublishPhonecallClickListener implements View.OnClickListener {

	final PhonecallCreateActivity activity;

	PublishPhonecallClickListener(PhonecallCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submit();
	}

}
