/*
 * Clear button handler for ChannelSearchActivity. It returns the screen to search state 1, empties
 * both the search box and the stored keyword, moves focus from the input to distributeLayout and
 * then hides the soft keyboard.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChannelSearchClearClickListener implements View.OnClickListener {

	final ChannelSearchActivity activity;

	ChannelSearchClearClickListener(ChannelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setSearchState(1);
		activity.searchInput.setText("");
		activity.keyword = "";
		activity.searchInput.clearFocus();
		activity.distributeLayout.requestFocus();
		// The input's window token identifies which window's keyboard to hide.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(),
				0);
	}

}
