/*
 * Opens GoodnightActivity for the tapped goodnight, passing a clone as the "goodnight" extra. It
 * then sets the list's own object to status 2 and redraws the list.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.Goodnight;

class ReceivedGoodnightItemClickListener implements AdapterView.OnItemClickListener {
  final MyReceivedGoodnightFragment fragment;

  ReceivedGoodnightItemClickListener(MyReceivedGoodnightFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
    Goodnight g = (Goodnight) parent.getItemAtPosition(pos);
    // The extra holds a clone, so setting g.status below cannot alter the object placed in the
    // bundle.
    final Goodnight goodnight = (Goodnight) g.clone();
    Intent intent = new Intent(fragment.context, GoodnightActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("goodnight", goodnight);
    intent.putExtras(bundle);
    fragment.startActivity(intent);

    // Only the local list object changes; notifyDataSetChanged then redraws the list with status
    // 2.
    g.status = 2;
    fragment.adapter.notifyDataSetChanged();
  }
}
