/*
 * Starts a channel search when the keyboard's search action fires, hiding the soft keyboard first.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class ChannelPicUpEditorActionListener implements TextView.OnEditorActionListener {

	final ChannelPicUpActivity activity;

	ChannelPicUpEditorActionListener(ChannelPicUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
			activity.searchChannels();
		}
		// True is returned for every action, search or not, so the editor's default handling of
		// other actions is consumed as well.
		return true;
	}

}
