/*
 * Click handler that closes the recommended-channels screen: every click finishes the activity
 * passed to the constructor.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class RecommendChannelBackClickListener implements View.OnClickListener {

	final RecommendChannelActivity activity;

	RecommendChannelBackClickListener(RecommendChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
