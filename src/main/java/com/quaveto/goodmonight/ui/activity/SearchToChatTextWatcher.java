package com.quaveto.goodmonight.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Editing the keyword while results are shown goes back to the search input state (2). Clearing
 * from cancel or back sets state 1 first, so it is not affected.
 */
class SearchToChatTextWatcher implements TextWatcher {
	final SearchToChatActivity activity;

	SearchToChatTextWatcher(SearchToChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.searchState == 3) {
			activity.setViewState(2);
		}
	}
}
