/*
 * Dialog button handler that closes the shake activity, whatever button index or dialog triggered
 * it.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.DialogInterface;

class ShakeExitListener implements DialogInterface.OnClickListener {
    final ShakeActivity activity;

    ShakeExitListener(ShakeActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.finish();
    }
}
