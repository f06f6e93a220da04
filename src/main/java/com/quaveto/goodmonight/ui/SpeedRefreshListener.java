package com.quaveto.goodmonight.ui;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.e;
import com.handmark.pulltorefresh.library.m;

class SpeedRefreshListener implements
        m<ListView> {
    final FragmentSpeed fragment;

    SpeedRefreshListener(FragmentSpeed fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(
            e<ListView> refreshView) {
        // 刷新频道列表
        fragment.pageOffset = "";
        fragment.loadChannels(true);
    }

    @Override
    public void b(
            e<ListView> refreshView) {
        fragment.loadMoreChannels();
    }
}
