/*
 * Reacts to a message whose what is 1 by resetting the fragment's offset to "" and calling
 * loadGoodnights(false); other what values get no handling here.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Handler;
import android.os.Message;

class ReceivedGoodnightRefreshHandler extends Handler {
    final MyReceivedGoodnightFragment fragment;

    ReceivedGoodnightRefreshHandler(MyReceivedGoodnightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                fragment.offset = "";
                fragment.loadGoodnights(false);
                break;
        }
        // Every message, handled here or not, is also passed to the base Handler.
        super.handleMessage(msg);
    }
}
