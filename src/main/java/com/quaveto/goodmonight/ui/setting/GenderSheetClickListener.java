/*
 * Shows a two-item action sheet for picking a gender, handing the tapped item to the listener in
 * activity.genderPicker.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;

class GenderSheetClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

	GenderSheetClickListener(UserInfoActivity activity){
		this.activity = activity;
    }

	@Override
	public void onClick(View view) {
		activity.setTheme(R.style.ActionSheetStyleIOS7);
		ActionSheetDialog dialog = new ActionSheetDialog(activity);
		dialog.setCancelTitle("取消");
		// Order sets the indices: ProfileOptionListener maps 0 to gender code 1 and 1 to code 2.
		dialog.setItems("男", "女");
		dialog.setItemListener(activity.genderPicker);
		dialog.setCancelableOnTouchOutside(true);
		dialog.showSheet();
	}

}
