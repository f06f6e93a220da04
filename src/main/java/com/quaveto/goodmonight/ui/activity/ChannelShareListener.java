/*
 * Turns a choice in ChannelCreateActivity's share menu into a share call and records a matching
 * MobclickAgent event.
 */
package com.quaveto.goodmonight.ui.activity;

import com.umeng.analytics.MobclickAgent;

import com.quaveto.goodmonight.widget.ActionListener;

class ChannelShareListener implements ActionListener {
    final ChannelCreateActivity activity;

    ChannelShareListener(ChannelCreateActivity activity) { this.activity = activity; }

    @Override
    public void onMenuItemSelected(int which) {
        // Positions 0 and 2 pass 1, and positions 1 and 3 pass 0. Positions 0 and 1 share the
        // invite URL, while 2 and 3 share the invite bitmap. Any other position does nothing and
        // records no event.
        switch (which) {
            case 0:
                activity.shareInviteUrl(1);
                MobclickAgent.onEvent(activity.context, "newchannel_share_qq_qzone");
                break;
            case 1:
                activity.shareInviteUrl(0);
                MobclickAgent.onEvent(activity.context, "newchannel_share_qq_friend");
                break;
            case 2:
                activity.shareInviteBitmap(1);
                MobclickAgent.onEvent(activity.context, "newchannel_share_wx_timeline");
                break;
            case 3:
                activity.shareInviteBitmap(0);
                MobclickAgent.onEvent(activity.context, "newchannel_share_wx_friend");
                break;
        }
    }
}
