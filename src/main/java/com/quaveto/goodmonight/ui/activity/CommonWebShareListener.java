/*
 * Opens an action sheet offering to open the page in a browser or copy its link, with a cancel
 * button. The selected button index goes to the activity's moreListener, and a touch outside the
 * sheet cancels it.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;

class CommonWebShareListener implements View.OnClickListener {

    final CommonWebActivity activity;

    CommonWebShareListener(CommonWebActivity commonWebActivity) {
        activity = commonWebActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(activity.context);
        actionSheetDialog.setCancelButtonTitle("取消");
        // The two titles are listed in the order that CommonWebActionListener's indices 0 and 1
        // expect.
        actionSheetDialog.setOtherButtonTitles("用浏览器打开", "复制链接地址");
        actionSheetDialog.setActionListener(activity.moreListener);
        actionSheetDialog.setCancelableOnTouchOutside(true);
        actionSheetDialog.show();
    }
}
