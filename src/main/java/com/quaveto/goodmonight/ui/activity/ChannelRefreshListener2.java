package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ChannelRefreshListener2
		implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	final RecommendChannelActivity activity;

	ChannelRefreshListener2(RecommendChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.offset = "";
		activity.loadChannels(true);
	}

	@Override
	public void onPullUpToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.refreshChannels();
	}

}
