/*
 * Handles the exit click on the post screen. If activity.goodnight is set it finishes at once;
 * while it is null it first asks for confirmation and finishes only through FinishOnClickListener
 * on the positive button.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.quaveto.goodmonight.R;

class PostExitClickListener implements View.OnClickListener {
  final PostGoodnightActivity activity;

  PostExitClickListener(PostGoodnightActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.goodnight == null) {
      // The message reads "The goodnight has not been sent yet, close anyway?". The cancel button
      // has a null listener, so it only dismisses the dialog.
      new AlertDialog.Builder(activity).setMessage("晚安还未发送，确定要关闭？")
          .setPositiveButton(R.string.confirm,
              new FinishOnClickListener(this))
          .setNegativeButton(R.string.cancel, null).show();
    } else {
      activity.finish();
    }
  }
}
