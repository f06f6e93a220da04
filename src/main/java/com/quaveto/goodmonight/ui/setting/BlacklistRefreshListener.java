/*
 * Routes pull-to-refresh gestures on the blacklist: pulling down clears the stored offset and
 * reloads with the refresh flag set, while pulling up asks the activity for more rows.
 */
package com.quaveto.goodmonight.ui.setting;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class BlacklistRefreshListener implements OnRefreshListener2<ListView> {
	final BlacklistActivity activity;
	
	BlacklistRefreshListener(final BlacklistActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.offset = "";
        activity.loadBlacklist(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadMore();
	}

}
