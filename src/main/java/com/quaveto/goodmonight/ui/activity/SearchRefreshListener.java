package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * Pulling up the user results loads the next page.
 */
class SearchRefreshListener implements OnRefreshListener<ListView> {
	final SearchToChatActivity activity;

	SearchRefreshListener(SearchToChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreUsers();
	}
}
