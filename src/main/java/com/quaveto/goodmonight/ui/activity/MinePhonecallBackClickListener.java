package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class MinePhonecallBackClickListener implements View.OnClickListener {

	final PhonecallMineActivity activity;

	MinePhonecallBackClickListener(PhonecallMineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
