/*
 * Opens an action sheet on click with two action buttons plus a cancel entry, and hands every
 * button press to the fragment's shared listener.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionSheetDialog;

class ActionSheetClickListener implements View.OnClickListener {
  final MyReceivedGoodnightFragment fragment;

  ActionSheetClickListener(MyReceivedGoodnightFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.getActivity().setTheme(R.style.ActionSheetStyleIOS7);

    ActionSheetDialog dialog = new ActionSheetDialog(fragment.context);
    dialog.setCancelTitle("取消");
    // The labels read "Mark all as read" and "Clear all". Which handler a press reaches is decided
    // by fragment.listener, not by this class.
    dialog.addButtons("全部标为已读", "清空所有");
    dialog.setListener(fragment.listener);
    dialog.setCancelable(true);
    dialog.show();
  }
}
