/*
 * Finishes BlacklistActivity when the attached view is clicked, returning to the previous screen.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

class BlacklistFinishListener implements View.OnClickListener {
	final BlacklistActivity activity;
	
	BlacklistFinishListener(final BlacklistActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
