/*
 * When the avatar is tapped, opens the poster's profile the same way NameClickListener does,
 * putting the show's uid in the uid extra.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.ui.activity.ProfileActivity;

class ShowAvatarClickListener implements View.OnClickListener {
    final BaseShowViewHolder holder;

    ShowAvatarClickListener(BaseShowViewHolder baseShowViewHolder, Context context, ChannelShow show) {
          holder = baseShowViewHolder;
          this.context = context;
          this.channelShow = show;
    }
    private final Context context;

    private final ChannelShow channelShow;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ProfileActivity.class);
        // Uses the show captured at bind time; a rebound row gets a new listener holding its new
        // show rather than reusing this one.
        intent.putExtra("uid", channelShow.uid);
        context.startActivity(intent);
    }
}
