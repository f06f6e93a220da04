package com.quaveto.goodmonight.ui.activity;

import android.view.View;

/**
 * Focusing the search box shows the search input state (2).
 */
class SearchFocusChangeListener implements View.OnFocusChangeListener {
	final SearchToChatActivity activity;

	SearchFocusChangeListener(SearchToChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && activity.searchState != 2) {
			activity.setViewState(2);
		}
	}
}
