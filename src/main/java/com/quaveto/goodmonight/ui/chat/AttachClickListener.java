/*
 * Handles taps on the attach button. When the user manager reports mute state 1, it only shows a
 * long toast refusing to let the user speak. Otherwise it opens an action sheet offering "take
 * photo" and "choose from album", and the chosen item goes to the activity's recordListener.
 */
package com.quaveto.goodmonight.ui.chat;

import android.view.View;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;

class AttachClickListener implements View.OnClickListener {
	final ChatActivity activity;

	AttachClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userManager.getMuteState() == 1) {
			Toast.makeText(activity.context, "抱歉，你目前还被关在小黑屋，暂时不能发言，如有疑义，请前往“设置->意见反馈”解释", Toast.LENGTH_LONG).show();
		} else {
			// The activity theme is switched to the action sheet style before the dialog is
			// constructed, so the dialog built from this activity picks up that style.
			activity.setTheme(R.style.ActionSheetStyleIOS7);
			ActionSheetDialog dialog = new ActionSheetDialog(activity);
			dialog.setCancelButton("取消");
			dialog.addItem("拍照", "从手机相册选择");
			dialog.setActionListener(activity.recordListener);
			dialog.setCancelable(true);
			dialog.show();
		}
	}
}
