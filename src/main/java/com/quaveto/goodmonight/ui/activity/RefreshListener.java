package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class RefreshListener implements com.handmark.pulltorefresh.library.m<ListView> {
	final MyCollectGoodnightFragment fragment;

	RefreshListener(MyCollectGoodnightFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(
			com.handmark.pulltorefresh.library.e<ListView> refreshView) {
		// Pull-down resets the offset and reloads with loadPage(true). Pull-up keeps the offset
		// and calls loadCollectList.
		fragment.offset = "";
		fragment.loadPage(true);
	}

	@Override
	public void b(
			com.handmark.pulltorefresh.library.e<ListView> refreshView) {
		fragment.loadCollectList();
	}
}
