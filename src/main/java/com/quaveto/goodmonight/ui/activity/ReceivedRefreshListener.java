/*
 * Routes the received list's pull gestures. Pulling down resets offset to "" and calls
 * loadGoodnights(true). Pulling up calls loadReceivedGoodnights and leaves in place the offset
 * stored by the last reply.
 */
package com.quaveto.goodmonight.ui.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReceivedRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyReceivedGoodnightFragment fragment;

    ReceivedRefreshListener(MyReceivedGoodnightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        fragment.offset = "";
        fragment.loadGoodnights(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        fragment.loadReceivedGoodnights();
    }
}
