/*
 * Resets the channel search. It returns the picker to search state 1 and empties both the input
 * box and the stored keyword, then clears focus and hides the soft keyboard.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChannelPicUpClearListener implements View.OnClickListener {

	final ChannelPicUpActivity activity;

	ChannelPicUpClearListener(ChannelPicUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setSearchState(1);
		activity.searchInput.setText("");
		activity.keyword = "";
		activity.searchInput.clearFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
	}

}
