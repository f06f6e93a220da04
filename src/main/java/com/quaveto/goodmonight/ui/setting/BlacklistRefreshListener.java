package com.quaveto.goodmonight.ui.setting;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.e;
import com.handmark.pulltorefresh.library.m;

class BlacklistRefreshListener implements m<ListView> {
	final BlacklistActivity activity;
	
	BlacklistRefreshListener(final BlacklistActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(e<ListView> refreshView) {
		// Clearing the offset makes the reload start from the first page.
		activity.offset = "";
        activity.loadBlacklist(true);
	}

	@Override
	public void b(e<ListView> refreshView) {
        activity.loadMore();
	}

}
