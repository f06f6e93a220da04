/*
 * Caches the views of one conversation row. ChatUserAdapter fills it when it inflates the row and
 * reads it back from the view's tag when the row is recycled.
 */
package com.quaveto.goodmonight.ui.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaveto.goodmonight.widget.BadgeView;
import com.quaveto.goodmonight.widget.MyTextView;

class ViewHolder {
    ImageView avatarView;
    TextView nameView;
    TextView timeView;
    MyTextView contentView;
    LinearLayout mainLayout;
    View blackView;
    BadgeView badgeView;
    final ChatUserAdapter adapter;

    ViewHolder(ChatUserAdapter chatUserAdapter) {
        adapter = chatUserAdapter;
    }
}
