/*
 * When the search input gains focus, switches ChannelSearchActivity to search state 2. The call is
 * skipped if the state is already 2, and losing focus does nothing.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ChannelSearchFocusListener implements View.OnFocusChangeListener {
	final ChannelSearchActivity activity;

	ChannelSearchFocusListener(ChannelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus && activity.searchState != 2)
			activity.setSearchState(2);
	}
}
