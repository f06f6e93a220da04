package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.widget.ActionListener;

/**
 * Share sheet of ReadsActivity: 0 SMS, 1 Weibo, 2 QQ friend, 3 Qzone, 4 WeChat friend, 5 WeChat
 * timeline.
 */
class ReadsShareListener implements ActionListener {
	final ReadsActivity activity;

	ReadsShareListener(ReadsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemSelected(int index) {
		switch (index) {
		case 0:
			activity.shareBySms();
			break;
		case 1:
			activity.shareLink();
			break;
		case 2:
			activity.shareText(0);
			break;
		case 3:
			activity.shareText(1);
			break;
		case 4:
			activity.shareImage(0);
			break;
		case 5:
			activity.shareImage(1);
			break;
		}
	}
}
