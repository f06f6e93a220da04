package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ChannelPicUpRefreshListener implements com.handmark.pulltorefresh.library.l<ListView> {

	final ChannelPicUpActivity activity;

	ChannelPicUpRefreshListener(ChannelPicUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
		// Each trigger calls loadMoreResults. There is no reset path in this listener.
		activity.loadMoreResults();
	}

}
