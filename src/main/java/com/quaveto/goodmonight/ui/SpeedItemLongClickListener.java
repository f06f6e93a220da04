/*
 * On long press, asks for confirmation before unsubscribing. The confirm button gets a
 * CancelBookDialogListener that carries this listener, the list and the position, and cancel just
 * closes the dialog.
 */
package com.quaveto.goodmonight.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.R;

class SpeedItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FragmentSpeed fragment;

    SpeedItemLongClickListener(FragmentSpeed fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        new AlertDialog.Builder(fragment.context)
                .setMessage(R.string.cancel_book_channel_confirm)
                .setPositiveButton(R.string.confirm, new CancelBookDialogListener(this, parent, position))
                .setNegativeButton(R.string.cancel, null)
                .show();

        // Returning true consumes the long press, so the context menu registered on this list does
        // not open for it.
        return true;
    }

}
