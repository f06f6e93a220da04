package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Share handler that calls PostGoodnightActivity.share(3), then records the
 * newgoodnight_share_wx_timeline event through MobclickAgent after the share call.
 */
class ShareWxTimelineClickListener implements View.OnClickListener {

    final PostGoodnightActivity activity;

    ShareWxTimelineClickListener(PostGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share(3);
        
        MobclickAgent.onEvent(activity.context, "newgoodnight_share_wx_timeline");
    }
    
}
