/*
 * Pull-to-refresh hooks for the collection list. Pulling down clears offset and calls
 * loadPage(true); pulling up calls loadCollectList and leaves offset unchanged.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class RefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
	final MyCollectGoodnightFragment fragment;

	RefreshListener(MyCollectGoodnightFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		fragment.offset = "";
		fragment.loadPage(true);
	}

	@Override
	public void onPullUpToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		fragment.loadCollectList();
	}
}
