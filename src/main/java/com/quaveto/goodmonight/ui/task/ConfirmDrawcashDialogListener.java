/*
 * Confirmation-button handler that submits the withdrawal through the DrawcashActivity reached via
 * its AccountConfirmClickListener owner. It passes the account type, the already validated and
 * trimmed account, and the amount.
 */
package com.quaveto.goodmonight.ui.task;

import android.content.DialogInterface;

class ConfirmDrawcashDialogListener implements DialogInterface.OnClickListener {
    final AccountConfirmClickListener owner;
    private final int accountType;
    private final String account;
    private final int amount;

    ConfirmDrawcashDialogListener(AccountConfirmClickListener accountConfirmClickListener, int i, String str, int i2) {
        this.owner = accountConfirmClickListener;
        this.accountType = i;
        this.account = str;
        this.amount = i2;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and button index are ignored, so any click that reaches this listener
        // submits.
        this.owner.activity.submitWithdraw(this.accountType, this.account, this.amount);
    }
}
