package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Share handler that calls PostGoodnightActivity.share(1), then records the
 * newgoodnight_share_qq_qzone event through MobclickAgent after the share call.
 */
class ShareQzoneClickListener implements View.OnClickListener {

    final PostGoodnightActivity activity;

    ShareQzoneClickListener(PostGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share(1);
        
        MobclickAgent.onEvent(activity.context, "newgoodnight_share_qq_qzone");
    }
    
}
