/*
 * Connects the pull-to-refresh list to the friends activity. Pulling down clears the paging offset
 * and reloads in refreshing mode, and pulling up asks for more friends.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ChannelFriendsRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	final ChannelFriendsActivity activity;

	ChannelFriendsRefreshListener(ChannelFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// 重置分页位置
		activity.offset = "";
		activity.loadFriends(true);
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.loadMoreFriends();
	}

}
