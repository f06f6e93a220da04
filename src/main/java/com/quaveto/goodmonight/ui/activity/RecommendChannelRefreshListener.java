/*
 * Routes pull gestures on the recommended-channels list to the activity's loading methods.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class RecommendChannelRefreshListener
		implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	final RecommendChannelActivity activity;

	RecommendChannelRefreshListener(RecommendChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// Cleared before loadChannels so that load does not reuse the offset saved by the previous
		// reply.
		activity.offset = "";
		activity.loadChannels(true);
	}

	@Override
	public void onPullUpToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.refreshChannels();
	}

}
