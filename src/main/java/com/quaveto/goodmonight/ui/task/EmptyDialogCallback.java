/*
 * Confirm callback that holds a DrawcashActivity. Its onConfirm has no body, so confirming runs no
 * code of its own.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.widget.DialogCallback;

class EmptyDialogCallback implements DialogCallback {
    final DrawcashActivity activity;

    EmptyDialogCallback(DrawcashActivity drawcashActivity) {
        this.activity = drawcashActivity;
    }

    @Override // com.quaveto.goodmonight.widget.DialogCallback
    public void onConfirm() {
    }
}
