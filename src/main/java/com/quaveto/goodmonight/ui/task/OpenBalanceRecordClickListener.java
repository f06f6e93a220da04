/*
 * Click handler that starts BalanceRecordActivity from DrawcashActivity and passes the int extra
 * "type" set to 1004. A new activity starts on every click.
 */
package com.quaveto.goodmonight.ui.task;

import android.content.Intent;
import android.view.View;

class OpenBalanceRecordClickListener implements View.OnClickListener {
    final DrawcashActivity activity;

    OpenBalanceRecordClickListener(DrawcashActivity drawcashActivity) {
        this.activity = drawcashActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, BalanceRecordActivity.class);
        intent.putExtra("type", 1004);
        this.activity.startActivity(intent);
    }
}
