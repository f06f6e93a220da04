/*
 * Dialog handler that finishes the activity held by its owning PostExitClickListener, whichever
 * button was pressed, reading it from the owner at click time.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {

    final PostExitClickListener owner;

    FinishOnClickListener(PostExitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
    
}
