/*
 * On click, shows a cancelable action sheet with a take-photo item and a pick-from-album item, and
 * hands the selection to the activity's photoChoiceListener.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;

class AvatarChooserClickListener implements View.OnClickListener {

    final RegisterBaseInfoActivity activity;

    AvatarChooserClickListener(RegisterBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The style is set on the activity before the dialog is built from it.
        activity.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setCancelText("取消");
        dialog.addItems("拍照", "从手机相册选择");
        dialog.setListener(activity.photoChoiceListener);
        dialog.setCancelable(true);
        dialog.show();
    }
}
