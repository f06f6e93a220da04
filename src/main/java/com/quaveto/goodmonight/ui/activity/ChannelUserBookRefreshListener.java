package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

class ChannelUserBookRefreshListener implements com.handmark.pulltorefresh.library.m<ListView> {
    final ChannelUserBookActivity activity;

    ChannelUserBookRefreshListener(ChannelUserBookActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears offset so that loadBookedChannels(true) starts over.
     */
    @Override
    public void a(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
        activity.offset = "";
        activity.loadBookedChannels(true);
    }

    /**
     * Leaves offset as the last response stored it.
     */
    @Override
    public void b(com.handmark.pulltorefresh.library.e<ListView> refreshView) {
        activity.refreshChannels();
    }
}
