/*
 * Builds and shows an action sheet of three report reasons and a block item, with a cancel button.
 * It is wired to the activity's menuListener and can be dismissed by tapping outside it.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;

class ProfileMoreClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileMoreClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity's theme is changed before the dialog is built from it.
        activity.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheetDialog dialog = new ActionSheetDialog(activity);
        dialog.setCancelButtonTitle("取消");
        // Item order defines positions 0-3 that ReportMenuListener forwards to showConfirmDialog; keep
        // both in step.
        dialog.addSheetItems("举报：广告、色情内容", "举报：骚扰谩骂诽谤", "举报：大坏蛋", "拉黑");
        dialog.setActionListener(activity.menuListener);
        dialog.setCancelableOnTouchOutside(true);
        dialog.showMenu();
    }
    
}
