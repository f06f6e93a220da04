package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;

/**
 * "投稿": offers the article for sharing in the action sheet; ReadsShareListener runs the chosen
 * share method.
 */
class ContributeClickListener implements View.OnClickListener {
	final ReadsActivity activity;

	ContributeClickListener(ReadsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheetDialog dialog = new ActionSheetDialog(activity);
		dialog.setCancelButtonTitle("取消");
		// The order fixes the indexes ReadsShareListener receives, 0 to 5.
		dialog.addItems("短信", "新浪微博", "QQ好友", "QQ空间", "微信好友", "微信朋友圈");
		dialog.setActionListener(new ReadsShareListener(activity));
		dialog.setCancelable(true);
		dialog.show();
	}
}
