/*
 * Wires the pull-to-refresh list of channel users. A pull-down clears activity.offset and calls
 * fetchUsers(true); a pull-up calls reloadUsers().
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ChannelUsersRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
    final ChannelUsersActivity activity;

    ChannelUsersRefreshListener(ChannelUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        // The offset is cleared first, so fetchUsers starts from an empty offset instead of the
        // last stored one.
        activity.offset = "";
        activity.fetchUsers(true);
    }

    @Override
    public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
        activity.reloadUsers();
    }
}
