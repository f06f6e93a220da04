/*
 * Opens ProfileActivity for the tapped SimpleUser, passing its uid as the int extra "uid".
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.SimpleUser;

class ChannelUsersItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelUsersActivity activity;

    ChannelUsersItemClickListener(ChannelUsersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SimpleUser user = (SimpleUser) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity.context, ProfileActivity.class);
        // uid is a String here. Integer.parseInt throws NumberFormatException for null or for text
        // that is not a plain integer, such as "" or "12a".
        intent.putExtra("uid", Integer.parseInt(user.uid));
        activity.startActivity(intent);
    }
}
