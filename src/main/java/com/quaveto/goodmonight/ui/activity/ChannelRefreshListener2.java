package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ChannelRefreshListener2
		implements
		com.handmark.pulltorefresh.library.m<ListView> {

	final RecommendChannelActivity activity;

	ChannelRefreshListener2(RecommendChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(
			com.handmark.pulltorefresh.library.e<ListView> refreshView) {
		activity.offset = "";
		activity.loadChannels(true);
	}

	@Override
	public void b(
			com.handmark.pulltorefresh.library.e<ListView> refreshView) {
		activity.refreshChannels();
	}

}
