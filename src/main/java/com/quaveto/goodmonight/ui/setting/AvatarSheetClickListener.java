/*
 * Shows a bottom action sheet with camera and gallery choices for the avatar when the attached
 * view is clicked, handing the tapped item to activity.birthdayPicker.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;

class AvatarSheetClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

	AvatarSheetClickListener(UserInfoActivity activity){
		this.activity = activity;
    }

	@Override
	public void onClick(View view) {
		// The activity theme is switched before the dialog is constructed, so the sheet is built
		// under that style.
		activity.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheetDialog dialog = new ActionSheetDialog(activity);
		dialog.setCancelTitle("取消");
		// Item order fixes the indices: AvatarSourceListener reads 0 as camera and 1 as gallery.
		dialog.setItems("拍照", "从手机相册选择");
		dialog.setItemListener(activity.birthdayPicker);
		dialog.setCancelableOnTouchOutside(true);
		dialog.showSheet();
	}

}
