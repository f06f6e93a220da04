/*
 * Wires the pull-to-refresh list of booked channels. A pull-down clears activity.offset and calls
 * loadBookedChannels(true); a pull-up calls refreshChannels().
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ChannelUserBookRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
    final ChannelUserBookActivity activity;

    ChannelUserBookRefreshListener(ChannelUserBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        // The offset is cleared first, so loadBookedChannels starts from an empty offset instead
        // of the last stored one.
        activity.offset = "";
        activity.loadBookedChannels(true);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        activity.refreshChannels();
    }
}
