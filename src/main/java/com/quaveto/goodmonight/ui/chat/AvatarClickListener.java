/*
 * Opens ProfileActivity for one conversation row's user, passing that user's uid under the "uid"
 * extra.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.ProfileActivity;

class AvatarClickListener implements View.OnClickListener {
    final ChatUserAdapter adapter;
    private final ChatUser chatUser;

    AvatarClickListener(ChatUserAdapter chatUserAdapter, ChatUser chatUser) {
        super();
        adapter = chatUserAdapter;
        this.chatUser = chatUser;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context field is read when the click happens, not when the listener is
        // built.
        Intent intent = new Intent(adapter.context, ProfileActivity.class);
        intent.putExtra("uid", chatUser.getUid());
        adapter.context.startActivity(intent);
    }
}
