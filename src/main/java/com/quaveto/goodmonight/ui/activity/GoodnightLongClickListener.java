/*
 * On a long press in MyGoodnightActivity's list, asks for confirmation before deleting the pressed
 * goodnight. The positive button hands that goodnight to DeleteConfirmListener; the negative
 * button has no listener and only closes the dialog.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.Goodnight;

class GoodnightLongClickListener implements AdapterView.OnItemLongClickListener {

    final MyGoodnightActivity activity;

    GoodnightLongClickListener(MyGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Goodnight goodnight = (Goodnight) parent.getItemAtPosition(position);
        new AlertDialog.Builder(activity.context)
                .setMessage(R.string.delete_confirm)
                .setPositiveButton(R.string.confirm, new DeleteConfirmListener(this, goodnight))
                .setNegativeButton(R.string.cancel, null)
                .show();
        // Returning true consumes the long press, so GoodnightItemClickListener does not also open
        // the item.
        return true;
    }
}
