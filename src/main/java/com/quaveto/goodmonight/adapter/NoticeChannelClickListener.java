/*
 * Opens the channel show that a love-show notice refers to. It passes the notice's channel id,
 * channel type and show id to the launcher, using the adapter's context.
 */
package com.quaveto.goodmonight.adapter;

import android.view.View;

import com.quaveto.goodmonight.models.Notice;
import com.quaveto.goodmonight.util.ActivityLauncher;

class NoticeChannelClickListener implements View.OnClickListener {

    final NoticeAdapter adapter;
    private final Notice notice;

    NoticeChannelClickListener(NoticeAdapter adapter, Notice notice) {
        this.adapter = adapter;
        this.notice = notice;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.openChannelShow(adapter.context, notice.channel.id, notice.channel.type,
                                         notice.showId);
    }
}
