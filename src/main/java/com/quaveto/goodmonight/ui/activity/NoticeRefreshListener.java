/*
 * Routes the notice list's two pull gestures. Pulling down resets minId and calls
 * fetchNotices(true); pulling up calls fetchOlderNotices.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NoticeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NoticeActivity activity;

    NoticeRefreshListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Integer.MAX_VALUE is written before fetchNotices runs, so any use of minId inside that
        // call sees the reset value.
        activity.minId = Integer.MAX_VALUE;
        activity.fetchNotices(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.fetchOlderNotices();
    }
}
