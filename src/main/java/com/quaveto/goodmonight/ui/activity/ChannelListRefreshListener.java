/*
 * Connects the pull-to-refresh channel list to its activity. Pulling down clears the stored offset
 * and calls loadChannels(true), and pulling up asks for more channels.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ChannelListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final ChannelListActivity activity;

	ChannelListRefreshListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.offset = "";
		activity.loadChannels(true);
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreChannels();
	}

}
