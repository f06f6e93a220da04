/*
 * Base holder for text-style chat rows: a time header, a text body, the sender's avatar, and a
 * picture view that subclasses fill. bind parses the content into message, which subclasses read
 * right after calling it. The avatar tap opens the sender's profile.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.widget.MyTextView;

public class TextHolder {
    protected TextView timeView;
    protected RelativeLayout chatLayout;
    protected ImageView avatarView;
    protected MyTextView contentView;
    /**
     * Looked up here but filled only by the picture subclasses.
     */
    protected ImageView pictureView;
    /**
     * Payload parsed on the latest bind and reused by subclasses and their listeners.
     */
    protected ChatPayload message;

    public TextHolder(View v) {
        timeView = (TextView) v.findViewById(R.id.tv_time);
        chatLayout = (RelativeLayout) v.findViewById(R.id.layout_chat);
        avatarView = (ImageView) v.findViewById(R.id.img_avatar);
        contentView = (MyTextView) v.findViewById(R.id.tv_content);
        pictureView = (ImageView) v.findViewById(R.id.img_picture);
    }

    /**
     * avatarBase and avatar are joined into one image URL, so avatar must be the path relative to
     * that base.
     */
    protected void bind(Context context, ChatMessage chatMsg, String avatarBase, String avatar) {
        if (chatMsg.isShowTime()) {
            timeView.setText(AppUtils.formatDateTime(context, chatMsg.getTime()));
            timeView.setVisibility(View.VISIBLE);
        } else timeView.setVisibility(View.GONE);

        message = new ChatPayload(chatMsg.getContent());
        // An empty text hides the body, which lets picture and share rows that carry no text show
        // without a blank bubble.
        if (!TextUtils.isEmpty(message.getText())) {
            contentView.setText(message.getText());
            contentView.setVisibility(View.VISIBLE);
        } else contentView.setVisibility(View.GONE);

        ImageLoader.getInstance().displayImage(avatarBase + avatar, avatarView, AppUtils.buildImageOptions());
        avatarView.setOnClickListener(new TextAvatarClickListener(this, context, chatMsg));
    }
}
