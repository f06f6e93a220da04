package com.quaveto.goodmonight.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Leaves the search as the back key does: state 1, empty text and keyword, keyboard hidden.
 */
class SearchClearClickListener implements View.OnClickListener {
	final SearchToChatActivity activity;

	SearchClearClickListener(SearchToChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setViewState(1);
		activity.searchInput.setText("");
		activity.searchKeyword = "";
		activity.searchInput.clearFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
	}
}
