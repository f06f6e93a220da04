/*
 * Maps the list's two pull gestures to FragmentSpeed requests. Pull-down clears the offset and
 * reloads with refreshing set to true. Pull-up calls loadMoreChannels with the current offset.
 */
package com.quaveto.goodmonight.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class SpeedRefreshListener implements
        OnRefreshListener2<ListView> {
    final FragmentSpeed fragment;

    SpeedRefreshListener(FragmentSpeed fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // 刷新频道列表
        fragment.pageOffset = "";
        fragment.loadChannels(true);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        fragment.loadMoreChannels();
    }
}
