/*
 * Passes the watched view's focus state to app.setDoing: true while the view has focus, false once
 * it loses focus.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelShowBaseFocusListener implements View.OnFocusChangeListener {

	final ChannelShowBaseActivity activity;

	ChannelShowBaseFocusListener(ChannelShowBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		activity.app.setDoing(hasFocus);
	}

}
