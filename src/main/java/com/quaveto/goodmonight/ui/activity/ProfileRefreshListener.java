/*
 * Routes pull-to-refresh gestures on the profile list. Pulling down empties offset and calls
 * loadChannelShows(true); pulling up calls refreshChannelShows() to fetch more.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ProfileRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

    final ProfileActivity activity;

    ProfileRefreshListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新
        activity.offset = "";
        activity.loadChannelShows(true);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> view) {
        // 上拉加载更多
        activity.refreshChannelShows();
    }
    
}
