/*
 * Maps the four share-sheet items, in the order ShareClickListener adds them, to a share call and
 * a matching analytics event.
 */
package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.widget.ActionListener;
import com.umeng.analytics.MobclickAgent;

class CardActionListener implements ActionListener {
	final GoodnightActivity activity;

	CardActionListener(GoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemSelected(final int index) {
		// Index 0 is QQ zone and 1 is QQ friend (shareToQq with 1 or 0); 2 is WeChat timeline and
		// 3 is WeChat friend (shareToWeChat with 1 or 0). Any other index does nothing.
		switch (index) {
		case 0:
			activity.shareToQq(1);
			MobclickAgent.onEvent(activity.context,
					"goodnight_share_qq_qzone");
			break;
		case 1:
			activity.shareToQq(0);
			MobclickAgent.onEvent(activity.context,
					"goodnight_share_qq_friend");
			break;
		case 2:
			activity.shareToWeChat(1);
			MobclickAgent.onEvent(activity.context,
					"goodnight_share_wx_timeline");
			break;
		case 3:
			activity.shareToWeChat(0);
			MobclickAgent.onEvent(activity.context, "goodnight_share_wx_friend");
			break;
		}
	}
}
