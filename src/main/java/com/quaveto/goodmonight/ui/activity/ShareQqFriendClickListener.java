package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Share handler that calls PostGoodnightActivity.share(2), then records the
 * newgoodnight_share_qq_friend event through MobclickAgent after the share call.
 */
class ShareQqFriendClickListener implements View.OnClickListener {

    final PostGoodnightActivity activity;

    ShareQqFriendClickListener(PostGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share(2);
        
        MobclickAgent.onEvent(activity.context, "newgoodnight_share_qq_friend");
    }
    
}
