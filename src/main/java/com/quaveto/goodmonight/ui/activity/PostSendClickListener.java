/*
 * Send-button handler. Before the goodnight is published, it switches to spread mode and publishes
 * it. Once published, it spreads the existing one instead, and once spreadDone is set it does
 * nothing.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class PostSendClickListener implements View.OnClickListener {

    final PostGoodnightActivity activity;

    PostSendClickListener(PostGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 点击发送按钮
        if (!activity.spreadDone) {
            if (activity.goodnight == null) { // 尚未发布，以传播模式发布
                // spread is set before postGoodnight() so PostGoodnightCallback treats a
                // successful post as sent.
                activity.spread = 1;
                activity.postGoodnight();
            } else { // 已发布，直接传播
                activity.spreadGoodnight();
            }
        }
    }
    
}
