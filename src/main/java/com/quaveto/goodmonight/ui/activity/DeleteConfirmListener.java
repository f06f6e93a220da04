/*
 * When the positive button is pressed, deletes the goodnight captured at long-press time by
 * calling deleteGoodnight on MyGoodnightActivity. It reaches the activity through the
 * GoodnightLongClickListener that built the dialog.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.DialogInterface;

import com.quaveto.goodmonight.models.Goodnight;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final GoodnightLongClickListener parent;
    private final Goodnight goodnight;

    DeleteConfirmListener(GoodnightLongClickListener parent, Goodnight goodnight) {
        this.parent = parent;
        this.goodnight = goodnight;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.deleteGoodnight(goodnight);
    }
}
