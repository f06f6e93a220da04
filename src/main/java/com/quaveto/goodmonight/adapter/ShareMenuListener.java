/*
 * Maps share menu positions to a share call plus an analytics event: 0 is the QQ image share
 * (qzone), 1 the QQ link share, 2 WeChat scene 1 (timeline) and 3 WeChat scene 0 (friend). Other
 * positions do nothing. Each event is logged after its share call returns.
 */
package com.quaveto.goodmonight.adapter;

import com.quaveto.goodmonight.widget.ActionListener;
import com.umeng.analytics.MobclickAgent;

class ShareMenuListener implements ActionListener {
    final BaseShowViewHolder holder;

    ShareMenuListener(BaseShowViewHolder baseShowViewHolder) {
        holder = baseShowViewHolder;
    }

    @Override
    public void onMenuItemSelected(int position) {
        switch (position) {
            case 0:
                holder.shareToQq(1);
                MobclickAgent.onEvent(holder.context, "show_share_qq_qzone");
                break;
            case 1:
                holder.shareToQq(0);
                MobclickAgent.onEvent(holder.context, "show_share_qq_friend");
                break;
            case 2:
                holder.shareToWeChat(1);
                MobclickAgent.onEvent(holder.context, "show_share_wx_timeline");
                break;
            case 3:
                holder.shareToWeChat(0);
                MobclickAgent.onEvent(holder.context, "show_share_wx_friend");
                break;
        }
    }
}
