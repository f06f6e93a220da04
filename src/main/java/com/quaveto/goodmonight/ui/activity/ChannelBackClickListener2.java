package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelBackClickListener2 implements View.OnClickListener {

	final RecommendChannelActivity activity;

	ChannelBackClickListener2(RecommendChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
