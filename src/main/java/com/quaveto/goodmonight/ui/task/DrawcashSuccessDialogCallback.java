/*
 * Confirm callback for the success dialog shown by DrawcashCallback. onConfirm has no body, so
 * confirming runs no code of its own.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.widget.DialogCallback;

class DrawcashSuccessDialogCallback implements DialogCallback {
    final DrawcashCallback owner;

    DrawcashSuccessDialogCallback(DrawcashCallback drawcashCallback) {
        this.owner = drawcashCallback;
    }

    @Override // com.quaveto.goodmonight.widget.DialogCallback
    public void onConfirm() {
    }
}
