/*
 * Text row for a message the user sent. It adds a failure badge to the TextHolder bind and looks
 * up the picture frame and upload spinner that PictureSendHolder drives. The base bind runs first
 * so the shared content is in place.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaveto.goodmonight.R;

public class TextSendHolder extends TextHolder {
    protected LinearLayout stateLayout;
    protected TextView stateView;
    protected FrameLayout pictureLayout;
    /**
     * Only PictureSendHolder and PictureLoadListener change this spinner.
     */
    protected ProgressBar uploadProgress;

    public TextSendHolder(View v) {
        super(v);
        stateLayout = (LinearLayout) v.findViewById(R.id.layout_state);
        stateView = (TextView) v.findViewById(R.id.tv_state);
        pictureLayout = (FrameLayout) v.findViewById(R.id.flayout_my_picture);
        uploadProgress = (ProgressBar) v.findViewById(R.id.pb_photo_upload);
    }

    @Override
    protected void bind(Context context, ChatMessage chatMsg, String avatarBase, String avatar) {
        super.bind(context, chatMsg, avatarBase, avatar);
        // Status 0 shows the failed badge with its background and text; any other status hides it.
        if (chatMsg.getStatus() == 0) {
            stateLayout.setBackgroundResource(R.drawable.chatstatefail);
            stateView.setText(R.string.failed);
            stateLayout.setVisibility(View.VISIBLE);
        } else stateLayout.setVisibility(View.GONE);
    }
}
