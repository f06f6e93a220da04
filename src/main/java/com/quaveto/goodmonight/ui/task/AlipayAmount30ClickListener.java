/*
 * Click handler that opens DrawcashActivity's account dialog for amount 30 with account type
 * 10000, for which the typed account must be an email or a phone number.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

class AlipayAmount30ClickListener implements View.OnClickListener {
    final DrawcashActivity activity;

    AlipayAmount30ClickListener(DrawcashActivity drawcashActivity) {
        this.activity = drawcashActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.showAccountDialog("请输入支付宝账号", 10000, 30);
    }
}
