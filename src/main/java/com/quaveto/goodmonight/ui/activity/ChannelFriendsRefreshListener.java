package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ChannelFriendsRefreshListener implements com.handmark.pulltorefresh.library.m<ListView> {

	final ChannelFriendsActivity activity;

	ChannelFriendsRefreshListener(ChannelFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
		// 重置分页位置
		activity.offset = "";
		activity.loadFriends(true);
	}

	@Override
	public void b(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
		activity.loadMoreFriends();
	}

}
