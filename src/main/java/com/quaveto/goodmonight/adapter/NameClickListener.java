/*
 * Puts the poster's uid in the uid extra and starts ProfileActivity. The context and show are
 * captured when bind builds this listener, so a tap opens the profile of the show the row held at
 * that bind.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.ui.activity.ProfileActivity;

/**
 * Same action as ShowAvatarClickListener: tapping the name or the avatar opens ProfileActivity for
 * the poster's uid.
 */
class NameClickListener implements View.OnClickListener {

    final BaseShowViewHolder holder;

    NameClickListener(BaseShowViewHolder baseShowViewHolder, Context context, ChannelShow show) {
        holder = baseShowViewHolder;
        this.context = context;
        channelShow = show;
    }

    private final Context context;

    private final ChannelShow channelShow;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra("uid", channelShow.uid);
        context.startActivity(intent);
    }
}
