/*
 * Connects MyGoodnightActivity's pull-to-refresh list to its loads. Pulling down clears the saved
 * offset and calls loadGoodnights(true); pulling up calls reloadGoodnights().
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class GoodnightRefreshListener implements OnRefreshListener2<ListView> {

    final MyGoodnightActivity activity;

    GoodnightRefreshListener(MyGoodnightActivity activity) {
        this.activity = activity;
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.offset = "";
        activity.loadGoodnights(true);
    }

    // 上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Leaves offset as the last successful response stored it.
        activity.reloadGoodnights();
    }
}
