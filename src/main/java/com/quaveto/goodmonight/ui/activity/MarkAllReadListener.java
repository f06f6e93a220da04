/*
 * Dialog click handler that ignores which button was pressed and always calls operateAll(1) on the
 * fragment, reached through its ReadAllMenuListener owner.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.DialogInterface;

class MarkAllReadListener implements DialogInterface.OnClickListener {
    final ReadAllMenuListener owner;

    MarkAllReadListener(ReadAllMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.fragment.operateAll(1);
    }
}
