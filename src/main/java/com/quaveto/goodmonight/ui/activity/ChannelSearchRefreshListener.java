package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.e;
import com.handmark.pulltorefresh.library.l;

class ChannelSearchRefreshListener implements l<ListView> {

	final ChannelSearchActivity activity;

	ChannelSearchRefreshListener(ChannelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(e<ListView> refreshView) {
		// Delegates straight to loadMoreResults; the refresh view argument is ignored.
		activity.loadMoreResults();
	}

}
