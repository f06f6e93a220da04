/*
 * Opens ChannelUserBookActivity for the viewed user, with userId and the nickname as its title.
 * Taps are ignored until ProfileInfoCallback has set userInfo.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class ProfileUserBookClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileUserBookClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.userInfo != null) {
            Intent intent = new Intent(activity.context, ChannelUserBookActivity.class);
            // The id comes from activity.userId, not from userInfo.uid.
            intent.putExtra("key_user_id", activity.userId);
            intent.putExtra("key_title", activity.userInfo.nickname);
            activity.startActivity(intent);
        }
    }
    
}
