/*
 * Opens the profile of a notice's user when the nickname is tapped, doing the same as the avatar
 * listener.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.models.Notice;
import com.quaveto.goodmonight.ui.activity.ProfileActivity;

class NoticeNameClickListener implements View.OnClickListener {

    final NoticeAdapter adapter;
    private final Notice notice;

    NoticeNameClickListener(NoticeAdapter adapter, Notice notice) {
        this.adapter = adapter;
        this.notice = notice;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ProfileActivity.class);
        // The uid string must parse as an int, or Integer.parseInt throws NumberFormatException
        // before the screen starts.
        intent.putExtra("uid", Integer.parseInt(notice.user.uid));
        adapter.context.startActivity(intent);
    }
}
