/*
 * Closes the intro editor without saving or setting a result when the attached view is clicked.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

class IntroCloseClickListener implements View.OnClickListener {
	final EditIntroActivity activity;
	
	IntroCloseClickListener(final EditIntroActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
