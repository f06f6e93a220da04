/*
 * Refresh handler for the channel picker list: each refresh gesture asks the activity to load more
 * results instead of reloading.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ChannelPicUpRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {

	final ChannelPicUpActivity activity;

	ChannelPicUpRefreshListener(ChannelPicUpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreResults();
	}

}
