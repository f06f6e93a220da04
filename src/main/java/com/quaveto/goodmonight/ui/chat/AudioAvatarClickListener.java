/*
 * Opens the profile screen for the sender of an audio chat message when its avatar is tapped,
 * passing the message's uid as the "uid" intent extra.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.ProfileActivity;

class AudioAvatarClickListener implements View.OnClickListener {
    final AudioHolder holder;
    private final Context context;
    private final ChatMessage message;

    AudioAvatarClickListener(AudioHolder holder, Context context, ChatMessage message) {
        this.holder = holder;
        this.context = context;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, ProfileActivity.class);
        // The uid comes from the message bound when this listener was created, not from the
        // holder's current state.
        intent.putExtra("uid", message.getUid());
        context.startActivity(intent);
    }
}
