/*
 * Pull-to-refresh listener for ChannelSearchActivity's result list. Each pull calls
 * loadMoreResults; the refresh view passed in is not used.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class ChannelSearchRefreshListener implements OnRefreshListener<ListView> {

	final ChannelSearchActivity activity;

	ChannelSearchRefreshListener(ChannelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreResults();
	}

}
