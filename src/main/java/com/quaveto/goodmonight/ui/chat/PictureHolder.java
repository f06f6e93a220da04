/*
 * Picture row for a received message. It reuses the received-text bind for the time, the text and
 * the avatar, then loads the thumbnail and wires taps to the full-size viewer. The base bind must
 * run first, since it sets message.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PictureHolder extends TextReceiveHolder {
    public PictureHolder(View v) {
        super(v);
    }

    protected void bind(Context context, ChatMessage chatMsg, String userBase, String avatar, String imageBase, DisplayImageOptions options) {
        super.bind(context, chatMsg, userBase, avatar);
        // The thumbnail URL and the full-size URL use the same imageBase prefix, which the tap
        // listener joins to the original-image name.
        ImageLoader.getInstance().displayImage(imageBase + message.getThumbnailImage(), pictureView, options);
        pictureView.setOnClickListener(new PictureClickListener(this, imageBase, context));
    }
}
