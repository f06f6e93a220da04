/*
 * Click handler that closes the dialog it was built with and does nothing else with the
 * DrawcashActivity it holds.
 */
package com.quaveto.goodmonight.ui.task;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final DrawcashActivity activity;
    private final Dialog dialog;

    DismissDialogClickListener(DrawcashActivity drawcashActivity, Dialog dialog) {
        this.activity = drawcashActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
