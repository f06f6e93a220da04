package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * Share handler that calls PostGoodnightActivity.share(4), then records the
 * newgoodnight_share_wx_friend event through MobclickAgent after the share call.
 */
class ShareWxFriendClickListener implements View.OnClickListener {

    final PostGoodnightActivity activity;

    ShareWxFriendClickListener(PostGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.share(4);
        
        MobclickAgent.onEvent(activity.context, "newgoodnight_share_wx_friend");
    }
    
}
