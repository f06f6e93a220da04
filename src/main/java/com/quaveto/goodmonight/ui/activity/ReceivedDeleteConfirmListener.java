/*
 * Positive-button handler of the delete confirmation. It walks back through
 * GoodnightOptionClickListener and GoodnightItemLongClickListener to the fragment and calls
 * deleteGoodnight with the goodnight captured when the menu opened.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.DialogInterface;

import com.quaveto.goodmonight.models.Goodnight;

class ReceivedDeleteConfirmListener implements DialogInterface.OnClickListener {
  final GoodnightOptionClickListener parent;
  private final Goodnight goodnight;

  ReceivedDeleteConfirmListener(GoodnightOptionClickListener parent, Goodnight goodnight) {
    this.parent = parent;
    this.goodnight = goodnight;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    parent.parent.fragment.deleteGoodnight(goodnight);
  }
}
