/*
 * Picture row for a message the user sent, built on the sent-text bind. The thumbnail field
 * selects one of three states: still uploading, a broken picture, or loaded from the server. In
 * the loaded state, PictureLoadListener swaps the spinner for the image once it arrives.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.R;

public class PictureSendHolder extends TextSendHolder {

    public PictureSendHolder(View v) {
        super(v);
    }

    protected void bind(Context context, ChatMessage chatMsg, String avatarBase, String avatar, String pictureBase, DisplayImageOptions options) {
        super.bind(context, chatMsg, avatarBase, avatar);
        // An empty thumbnail means the upload has not finished, so the spinner is shown in place
        // of the picture.
        if (TextUtils.isEmpty(message.getThumbnailImage())) {
            uploadProgress.setVisibility(View.VISIBLE);
            pictureView.setVisibility(View.GONE);
        } else if (message.getThumbnailImage().equals("-1")) {
            pictureView.setImageResource(R.drawable.bad_picture);
            uploadProgress.setVisibility(View.GONE);
            pictureView.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.getInstance().displayImage(pictureBase + message.getThumbnailImage(), pictureView, options, new PictureLoadListener(this));
            // This is the only branch that attaches a tap handler.
            pictureView.setOnClickListener(new PictureSendClickListener(this, pictureBase, context));
        }
    }
}
