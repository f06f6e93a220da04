/*
 * Opens the report action sheet with three reasons: ads or porn, harassment or abuse, and prank.
 * The picked index goes to the activity's progressListener, and a touch outside the sheet cancels
 * it.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;

class GoodnightReportListener implements View.OnClickListener {
    final GoodnightActivity activity;

    GoodnightReportListener(GoodnightActivity goodnightActivity) {
        activity = goodnightActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activity);
        actionSheetDialog.setCancelButtonTitle("取消");
        // The reasons are listed in order, fixing which index each one is reported under.
        actionSheetDialog.setOtherButtonTitles("举报：广告、色情内容", "举报：骚扰谩骂诋毁", "举报：恶作剧");
        actionSheetDialog.setActionListener(activity.progressListener);
        actionSheetDialog.setCancelableOnTouchOutside(true);
        actionSheetDialog.show();
    }
}
