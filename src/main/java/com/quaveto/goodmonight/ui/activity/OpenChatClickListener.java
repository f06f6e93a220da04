/*
 * Opens ChatActivity for the profile being viewed, with the user's id, nickname and avatar as
 * extras.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.ui.chat.ChatActivity;

class OpenChatClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    OpenChatClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // userInfo is set by ProfileInfoCallback, so taps before that reply are ignored.
        if (activity.userInfo != null) {
            Intent intent = new Intent(activity, ChatActivity.class);
            // uid is held as a string but sent as an int; a non-numeric uid throws
            // NumberFormatException here.
            int recvId = Integer.parseInt(activity.userInfo.uid);
            intent.putExtra("recv_id", recvId);
            intent.putExtra("name", activity.userInfo.nickname);
            intent.putExtra("avatar", activity.userInfo.avatar);
            activity.startActivity(intent);
        }
    }
    
}
