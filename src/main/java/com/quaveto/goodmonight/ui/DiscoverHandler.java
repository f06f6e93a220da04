/*
 * Runs FragmentDiscover's auto-scroll loop through message codes. Code 1 moves to the next page
 * and posts another code 1 after 5000 ms, which keeps the loop going. Code 2 only posts a code 1
 * after 5000 ms.
 */
package com.quaveto.goodmonight.ui;

import android.os.Handler;
import android.os.Message;

class DiscoverHandler extends Handler {
    final FragmentDiscover discoverFragment;

    DiscoverHandler(FragmentDiscover fragment) {
        discoverFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 自动滚动
                discoverFragment.scrollToNextPage();
                // Reposting through the fragment's autoScrollHandler is what makes the next page
                // turn happen.
                discoverFragment.autoScrollHandler.sendEmptyMessageDelayed(1, 5000L);
                break;
            case 2: // 重新计时
                discoverFragment.autoScrollHandler.sendEmptyMessageDelayed(1, 5000L);
                break;
        }
    }
}
