package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ChannelShowRefreshListener implements com.handmark.pulltorefresh.library.m<ListView> {
    final ChannelShowBaseActivity activity;

    ChannelShowRefreshListener(ChannelShowBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears offset so that loadShows(true) starts over.
     */
    @Override
    public void a(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
        activity.offset = "";
        activity.loadShows(true);
    }

    /**
     * Leaves offset as the last response stored it.
     */
    @Override
    public void b(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
        activity.fetchShows();
    }
}
