/*
 * Handles FragmentMine's messages: what=1 updates the unread badge, and every message also reaches
 * the base Handler.
 */
package com.quaveto.goodmonight.ui;

import android.os.Handler;
import android.os.Message;

class MineHandler extends Handler {
	final FragmentMine fragment;
	
	MineHandler(FragmentMine _fragment) {
		fragment = _fragment;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.updateUnreadBadge();
			break;
		}
		super.handleMessage(msg);
	}
	
}
