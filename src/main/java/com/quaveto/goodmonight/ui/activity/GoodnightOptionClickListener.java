/*
 * Turns the long-press menu choice into an action. Index 0 toggles collection at once. Any other
 * index opens a confirmation dialog whose positive button deletes the goodnight through
 * ReceivedDeleteConfirmListener.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;

class GoodnightOptionClickListener implements DialogInterface.OnClickListener {
  final GoodnightItemLongClickListener parent;
  private final Goodnight goodnight;

  GoodnightOptionClickListener(GoodnightItemLongClickListener parent, Goodnight goodnight) {
    this.parent = parent;
    this.goodnight = goodnight;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Index 0 is the collect label placed first by GoodnightItemLongClickListener. The menu has
    // only two items, so the else branch is the delete entry.
    if (which == 0) {
      // 收藏
      parent.fragment.toggleCollect(goodnight);
    } else {
      // 删除
      new AlertDialog.Builder(parent.fragment.context).setMessage(R.string.delete_confirm)
          .setPositiveButton(R.string.confirm,
              new ReceivedDeleteConfirmListener(this, goodnight))
          .setNegativeButton(R.string.cancel, null).show();
    }
  }
}
