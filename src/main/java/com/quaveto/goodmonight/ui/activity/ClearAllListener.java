/*
 * Dialog click handler that ignores which button was pressed and always calls operateAll(2) on the
 * fragment, reached through its ReadAllMenuListener owner.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.DialogInterface;

class ClearAllListener implements DialogInterface.OnClickListener {
    final ReadAllMenuListener owner;

    ClearAllListener(ReadAllMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.fragment.operateAll(2);
    }
}
