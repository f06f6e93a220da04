/*
 * Shows the action sheet for adding a card picture, with a choice of camera or album. The selected
 * index goes to the activity's pickerListener, and a touch outside the sheet cancels it.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;

class CreateCardPhotoSheetListener implements View.OnClickListener {
    final CreateCardActivity activity;

    CreateCardPhotoSheetListener(CreateCardActivity createCardActivity) {
        activity = createCardActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activity);
        actionSheetDialog.setCancelButtonTitle("取消");
        // Title order fixes the indices: camera is 0 and album is 1, as CreateCardOptionListener
        // expects.
        actionSheetDialog.setOtherButtonTitles("拍照", "从手机相册选择");
        actionSheetDialog.setActionListener(activity.pickerListener);
        actionSheetDialog.setCancelableOnTouchOutside(true);
        actionSheetDialog.show();
    }
}
