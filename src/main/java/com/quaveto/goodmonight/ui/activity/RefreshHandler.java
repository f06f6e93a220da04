/*
 * For message what 1, clears the fragment's offset and calls loadPage(false); other codes only
 * reach the base Handler.
 */
package com.quaveto.goodmonight.ui.activity;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final MyCollectGoodnightFragment fragment;

	RefreshHandler(MyCollectGoodnightFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
        case 1:
            fragment.offset = "";
            fragment.loadPage(false);
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }

}
