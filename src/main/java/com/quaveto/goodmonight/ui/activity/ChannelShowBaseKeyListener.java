/*
 * Back key handler for ChannelShowBaseActivity. While inputEdit has focus, Back moves focus to
 * refreshList and is consumed. Otherwise the method returns false, so Back is handled as usual.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.KeyEvent;
import android.view.View;

class ChannelShowBaseKeyListener implements View.OnKeyListener {

	final ChannelShowBaseActivity activity;

	ChannelShowBaseKeyListener(ChannelShowBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean result = false;
		// Only the key code is checked, so both the down and the up event of Back match.
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.inputEdit.hasFocus()) {
			activity.inputEdit.clearFocus();
			activity.refreshList.requestFocus();
			result = true;
		}
		return result;
	}

}
