package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ProfileRefreshListener implements com.handmark.pulltorefresh.library.m<ListView> {

    final ProfileActivity activity;

    ProfileRefreshListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
        // 下拉刷新
        activity.offset = "";
        // Offset is cleared first so the reload starts from the beginning, not from the last
        // stored offset.
        activity.refreshChannelShows(true);
    }

    @Override
    public void b(com.handmark.pulltorefresh.library.e<ListView> view) {
        // 上拉加载更多
        activity.loadMoreChannelShows();
    }
    
}
