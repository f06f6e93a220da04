/*
 * Click handler that opens DrawcashActivity's account dialog for amount 50 with account type
 * 10001, for which the typed account must be a phone number.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

class RechargePhone50ClickListener implements View.OnClickListener {
    final DrawcashActivity activity;

    RechargePhone50ClickListener(DrawcashActivity drawcashActivity) {
        this.activity = drawcashActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.showAccountDialog("请输入要充值的手机号", 10001, 50);
    }
}
