/*
 * When the positive button is pressed, calls toggleCollect on the goodnight captured at long-press
 * time. It reaches the fragment through the CollectLongClickListener that built the dialog.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.DialogInterface;

import com.quaveto.goodmonight.models.Goodnight;

class CancelCollectConfirmListener implements DialogInterface.OnClickListener {

    final CollectLongClickListener parent;
    private final Goodnight goodnight;

    CancelCollectConfirmListener(CollectLongClickListener parent, Goodnight goodnight) {
        this.parent = parent;
        this.goodnight = goodnight;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.toggleCollect(goodnight);
    }
}
