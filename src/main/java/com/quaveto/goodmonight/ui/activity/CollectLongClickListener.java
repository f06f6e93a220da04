/*
 * On a long press in the collected list, asks whether to remove the pressed goodnight. The
 * positive button hands that goodnight to CancelCollectConfirmListener; the negative button has no
 * listener and only closes the dialog.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;

class CollectLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyCollectGoodnightFragment fragment;

    CollectLongClickListener(MyCollectGoodnightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Goodnight goodnight = (Goodnight) parent.getItemAtPosition(position);
        new AlertDialog.Builder(fragment.context)
                .setMessage("确定要取消收藏？")
                .setPositiveButton(R.string.confirm, new CancelCollectConfirmListener(this, goodnight))
                .setNegativeButton(R.string.cancel, null)
                .show();
        // Returning true consumes the long press, so the row's normal click does not fire as well.
        return true;
    }
}
