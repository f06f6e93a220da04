/*
 * Checks the account typed into a DrawcashActivity input dialog and, once it passes, replaces that
 * dialog with a confirmation alert. The account type, dialog and amount are fixed at construction.
 * onClick trims the text and checks it against the rule for the type. On success it hands the
 * type, trimmed account and amount to ConfirmDrawcashDialogListener, which submits the withdrawal.
 */
package com.quaveto.goodmonight.ui.task;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.EmailValidator;

class AccountConfirmClickListener implements View.OnClickListener {
    final DrawcashActivity activity;
    private final AutoCompleteTextView accountInput;
    private final int accountType;
    private final Dialog dialog;
    private final int amount;

    AccountConfirmClickListener(DrawcashActivity drawcashActivity, AutoCompleteTextView autoCompleteTextView, int i, Dialog dialog, int i2) {
        this.activity = drawcashActivity;
        this.accountInput = autoCompleteTextView;
        this.accountType = i;
        this.dialog = dialog;
        this.amount = i2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        String trim = this.accountInput.getText().toString().trim();
        // Type 10001 accepts only a phone number, and type 10000 accepts an email or a phone
        // number. Any other type skips both checks and goes straight to confirmation.
        if (this.accountType == 10001 && !EmailValidator.isPhone(trim)) {
            Toast.makeText(this.activity, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (this.accountType == 10000 && !EmailValidator.isEmail(trim) && !EmailValidator.isPhone(trim)) {
            Toast.makeText(this.activity, "请输入正确的支付宝账号", Toast.LENGTH_SHORT).show();
        } else {
            // The input dialog closes before the alert opens. The R.string.cancel button has no
            // listener, so it only closes the alert.
            this.dialog.dismiss();
            new AlertDialog.Builder(this.activity).setMessage("确定账号为：\n" + trim).setNegativeButton(R.string.confirm, new ConfirmDrawcashDialogListener(this, this.accountType, trim, this.amount)).setPositiveButton(R.string.cancel, (DialogInterface.OnClickListener) null).show();
        }
    }
}
