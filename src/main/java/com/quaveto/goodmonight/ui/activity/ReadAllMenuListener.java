/*
 * Turns a choice in the received-goodnight menu into a confirmation dialog. The action runs only
 * if the user presses the positive button, and cancelling just closes the dialog.
 */
package com.quaveto.goodmonight.ui.activity;

import android.app.AlertDialog;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.widget.ActionListener;

class ReadAllMenuListener implements ActionListener {

    final MyReceivedGoodnightFragment fragment;

    ReadAllMenuListener(MyReceivedGoodnightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuItemSelected(int which) {
        // Position 0 confirms through MarkAllReadListener and position 1 through ClearAllListener,
        // each given this listener. Any other position opens no dialog.
        switch (which) {
            case 0:
                new AlertDialog.Builder(fragment.context)
                        .setMessage("确定要全部标为已读?")
                        .setPositiveButton(R.string.confirm, new MarkAllReadListener(this))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
            case 1:
                new AlertDialog.Builder(fragment.context)
                        .setMessage("确定要清空所有晚安?")
                        .setPositiveButton(R.string.confirm, new ClearAllListener(this))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
        }
    }

}
