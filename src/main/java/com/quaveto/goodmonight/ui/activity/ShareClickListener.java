/*
 * Records the "goodnight_share" event and shows a cancelable action sheet with four share items.
 * Their order must match the indexes that activity.actionListener switches on.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;
import com.umeng.analytics.MobclickAgent;

class ShareClickListener implements View.OnClickListener {
	final GoodnightActivity activity;

	ShareClickListener(GoodnightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(activity.context, "goodnight_share");
		// setTheme runs before the dialog is constructed, so the dialog is built while that style
		// is active.
		activity.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheetDialog dialog = new ActionSheetDialog(activity);

		dialog.setCancelButtonTitle("取消");
		dialog.addItems("QQ空间", "QQ好友", "微信朋友圈", "微信好友");
		dialog.setActionListener(activity.actionListener);
		dialog.setCancelable(true);
		dialog.show();
	}
}
