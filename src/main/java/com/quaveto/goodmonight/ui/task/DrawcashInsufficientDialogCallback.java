/*
 * Confirm callback for the insufficient-balance dialog shown by DrawcashCallback. onConfirm has no
 * body, so confirming runs no code of its own.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.widget.DialogCallback;

class DrawcashInsufficientDialogCallback implements DialogCallback {
    final DrawcashCallback owner;

    DrawcashInsufficientDialogCallback(DrawcashCallback drawcashCallback) {
        this.owner = drawcashCallback;
    }

    @Override // com.quaveto.goodmonight.widget.DialogCallback
    public void onConfirm() {
    }
}
