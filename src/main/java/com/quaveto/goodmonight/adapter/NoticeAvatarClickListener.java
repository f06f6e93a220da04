/*
 * Opens the profile of a notice's user when the avatar is tapped.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Intent;
import android.view.View;

import com.quaveto.goodmonight.models.Notice;
import com.quaveto.goodmonight.ui.activity.ProfileActivity;

class NoticeAvatarClickListener implements View.OnClickListener {

    final NoticeAdapter adapter;

    private final Notice notice;

    NoticeAvatarClickListener(NoticeAdapter adapter, Notice notice) {
        this.adapter = adapter;
        this.notice = notice;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ProfileActivity.class);
        // notice.user.uid must be numeric text. Otherwise Integer.parseInt throws
        // NumberFormatException before the profile screen starts.
        intent.putExtra("uid", Integer.parseInt(notice.user.uid));
        adapter.context.startActivity(intent);
    }
}
