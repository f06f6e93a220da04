/*
 * Opens ChannelUserBookActivity for the viewed user, with userId as key_user_id and the nickname
 * as key_title. Taps do nothing while userInfo is still null.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class ProfileUserBookRepeatClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileUserBookRepeatClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.userInfo != null) {
            Intent intent = new Intent(activity.context, ChannelUserBookActivity.class);
            intent.putExtra("key_user_id", activity.userId);
            intent.putExtra("key_title", activity.userInfo.nickname);
            activity.startActivity(intent);
        }
    }
    
}
