/*
 * Wires the pull-to-refresh list on the channel show screen. A pull-down clears activity.offset
 * and calls loadShows(true); a pull-up calls fetchShows().
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ChannelShowRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
    final ChannelShowBaseActivity activity;

    ChannelShowRefreshListener(ChannelShowBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        // The offset is cleared before loadShows runs, so the request starts from an empty offset
        // instead of the last stored one.
        activity.offset = "";
        activity.loadShows(true);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        activity.fetchShows();
    }
}
