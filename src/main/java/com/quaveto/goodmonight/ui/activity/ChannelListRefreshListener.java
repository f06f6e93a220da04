package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ChannelListRefreshListener implements com.handmark.pulltorefresh.library.m<ListView> {
	
	final ChannelListActivity activity;

	ChannelListRefreshListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
		// Clearing the offset makes the reload start from the beginning. Load-more keeps the
		// current offset.
		activity.offset = "";
		activity.loadChannels(true);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
		activity.loadMoreChannels();
	}

}
