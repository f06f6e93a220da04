package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ChannelUsersRefreshListener implements com.handmark.pulltorefresh.library.m<ListView> {
    final ChannelUsersActivity activity;

    ChannelUsersRefreshListener(ChannelUsersActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears offset so that fetchUsers(true) starts over.
     */
    @Override
    public void a(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
        activity.offset = "";
        activity.fetchUsers(true);
    }

    /**
     * Leaves offset as the last response stored it.
     */
    @Override
    public void b(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
        activity.reloadUsers();
    }
}
