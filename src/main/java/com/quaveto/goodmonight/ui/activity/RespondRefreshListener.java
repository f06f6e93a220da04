/*
 * Routes the responded-shows list's pull gestures. Pulling down resets offset and calls
 * loadRespondedShows(true); pulling up calls reloadShows and keeps the offset from the last reply.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RespondRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyRespondActivity activity;

    RespondRefreshListener(MyRespondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Cleared before the call, so the load it starts sees offset as "".
        activity.offset = "";
        activity.loadRespondedShows(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        activity.reloadShows();
    }
}
