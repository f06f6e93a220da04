/*
 * Photo button handler for ChannelShowActivity. A session whose getMuteState is 1 gets a long
 * toast saying posting is blocked. Otherwise it opens an action sheet with camera and album items,
 * and the user's choice goes to activity.menuListener.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;

class ChannelShowPhotoClickListener implements View.OnClickListener {

	final ChannelShowActivity activity;

	ChannelShowPhotoClickListener(ChannelShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.session.getMuteState() == 1) {
			Toast.makeText(activity.context, "抱歉，你目前还被关在小黑屋，暂时不能发言，如有疑义，请前往“设置->意见反馈”解释", Toast.LENGTH_LONG).show();
		} else {
			// The theme is set before the dialog is built so that the dialog uses it.
			activity.setTheme(R.style.ActionSheetStyleIOS7);
			ActionSheetDialog dialog = new ActionSheetDialog(activity);
			dialog.setCancelButtonTitle("取消");
			dialog.addItems("拍照", "从手机相册选择");
			// Item indexes 0 and 1 here match the cases handled by ChannelShowMenuListener.
			dialog.setActionListener(activity.menuListener);
			dialog.setCancelableOnTouchOutside(true);
			dialog.showMenu();
		}
	}

}
