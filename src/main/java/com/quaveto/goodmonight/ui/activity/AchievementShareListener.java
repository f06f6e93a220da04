/*
 * Turns a share-menu choice on the achievement screen into a share call plus a matching
 * MobclickAgent event. Choices 0 and 1 share a link and choices 2 and 3 share an image, each
 * passing its own target code.
 */
package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.widget.ActionListener;
import com.umeng.analytics.MobclickAgent;

class AchievementShareListener implements ActionListener {

	final AchievementActivity activity;

	AchievementShareListener(AchievementActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemSelected(int which) {
		// Any index outside 0 to 3 matches no case, so nothing is shared or logged.
		switch (which) {
		case 0:
			// 分享链接到QQ空间
			activity.shareLink(1);
			// 通知友盟统计
			MobclickAgent.onEvent(activity.context, "achievement_share_qq_qzone");
			break;
		case 1:
			// 分享链接给QQ好友
			activity.shareLink(0);
			// 通知友盟统计
			MobclickAgent.onEvent(activity.context, "achievement_share_qq_friend");
			break;
		case 2:
			// 分享图片到微信朋友圈
			activity.shareImage(1);
			// 通知友盟统计
			MobclickAgent.onEvent(activity.context, "achievement_share_wx_timeline");
			
			break;
		case 3:
			// 分享图片给微信好友
			activity.shareImage(0);
			// 通知友盟统计
			MobclickAgent.onEvent(activity.context, "achievement_share_wx_friend");
			break;
		}
	}

}
