package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.e;
import com.handmark.pulltorefresh.library.m;

class ChannelRefreshListener implements m<ListView> {

    final MyOwnChannelActivity activity;

    ChannelRefreshListener(MyOwnChannelActivity activity) {
        this.activity = activity;
    }

    // 下拉刷新
    @Override
    public void a(e<ListView> refreshView) {
        // Pull-down clears the offset and loads again from the start.
        activity.offset = "";
        activity.loadChannels(true);
    }

    // 上拉加载更多
    @Override
    public void b(e<ListView> refreshView) {
        // Pull-up leaves the offset as it is.
        activity.reloadChannels();
    }
}
