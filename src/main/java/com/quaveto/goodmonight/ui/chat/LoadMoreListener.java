/*
 * Every pull-to-refresh gesture on the chat list starts a new LoadHistoryTask, because an
 * AsyncTask instance can be executed only once.
 */
package com.quaveto.goodmonight.ui.chat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final ChatBaseActivity activity;

	LoadMoreListener(ChatBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		new LoadHistoryTask(activity).execute();
	}
}
