/*
 * Starts Weibo authorization by passing the WeiboAuthListener supplied at construction to
 * weiboAuthHelper.a; every click reuses that one listener.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class RegisterWeiboLoginClickListener implements View.OnClickListener {

    final RegisterCreateAccountActivity activity;
    private final WeiboAuthListener item;

    RegisterWeiboLoginClickListener(RegisterCreateAccountActivity activity, WeiboAuthListener item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        activity.weiboAuthHelper.a(item);
    }
}
