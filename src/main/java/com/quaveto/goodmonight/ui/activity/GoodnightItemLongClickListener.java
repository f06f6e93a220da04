/*
 * On a long press, builds a two-item menu for the pressed goodnight. The first entry toggles
 * collecting and the second deletes, and GoodnightOptionClickListener handles the choice.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.Goodnight;

class GoodnightItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final MyReceivedGoodnightFragment fragment;

  GoodnightItemLongClickListener(MyReceivedGoodnightFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
    final Goodnight goodnight = (Goodnight) parent.getItemAtPosition(pos);
    String collect, delete;
    // The first label depends on is_collect. A value of 1 gives "取消收藏" (uncollect) and anything
    // else gives "收藏" (collect); either way it sits at index 0.
    if (goodnight.is_collect == 1) {
      collect = "取消收藏";
    } else {
      collect = "收藏";
    }
    delete = "删除";
    String[] items = { collect, delete };
    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
    builder.setTitle("你想要的操作");
    builder.setItems(items, new GoodnightOptionClickListener(this, goodnight));
    builder.create().show();
    // Returning true consumes the long press, so the item's normal click does not also fire.
    return true;
  }
}
