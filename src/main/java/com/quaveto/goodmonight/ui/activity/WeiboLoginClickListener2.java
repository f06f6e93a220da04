package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class WeiboLoginClickListener2 implements View.OnClickListener {

    final RegisterCreateAccountActivity activity;
    private final WeiboAuthListener item;

    WeiboLoginClickListener2(RegisterCreateAccountActivity activity, WeiboAuthListener item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Starts Weibo authorization. The given listener receives the result.
        activity.weiboAuthHelper.a(item);
    }
}
