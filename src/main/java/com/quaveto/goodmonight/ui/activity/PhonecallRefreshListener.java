package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

/**
 * A pull at the top reloads from the first page; a pull at the end loads more from the current
 * offset.
 */
class PhonecallRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	final PhonecallActivity activity;

	PhonecallRefreshListener(PhonecallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.offset = "";
		activity.reloadPhonecalls();
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		activity.loadPhonecalls(false);
	}

}
