/*
 * Handles FragmentSpeed's message 1 by clearing the page offset and reloading channels as a
 * non-refresh load. Other codes only reach the base handler.
 */
package com.quaveto.goodmonight.ui;

import android.os.Handler;
import android.os.Message;

class SpeedHandler extends Handler {
    final FragmentSpeed fragment;

    SpeedHandler(FragmentSpeed fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.pageOffset = "";
                fragment.loadChannels(false);
                break;
        }

        super.handleMessage(msg);
    }
}
