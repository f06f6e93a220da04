/*
 * Sent-side row that shows a shared channel post as a card. It binds the sent text row, including
 * the failure badge, then fills the card's image and caption from the payload's channel share.
 * Tapping the card opens the post.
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
import com.quaveto.goodmonight.models.Channel;

public class ShowSendHolder extends TextSendHolder {
    private RelativeLayout showLayout;
    private ImageView showImage;
    private TextView showText;

    public ShowSendHolder(View v) {
        super(v);
        showLayout = (RelativeLayout) v.findViewById(R.id.layout_show);
        showImage = (ImageView) v.findViewById(R.id.show_img);
        showText =(TextView) v.findViewById(R.id.show_text);
    }

    @Override
    protected void bind(Context context, ChatMessage chatMsg, String userBase, String avatar) {
        super.bind(context, chatMsg, userBase, avatar);

        // The share data comes from the payload that the base bind has just parsed.
        ChannelShareMessage channel = message.getChannel();
        if (!TextUtils.isEmpty(channel.img)) {
            // The card image uses the same base prefix as the avatar, and it is shown only when
            // the share carries an image name.
            ImageLoader.getInstance().displayImage(userBase + channel.img, showImage);
            showImage.setVisibility(View.VISIBLE);
        } else showImage.setVisibility(View.GONE);

        String text = channel.content;
        // Audio posts get a voice label prefixed to their caption.
        if (channel.type == Channel.TYPE_AUDIO) {
            text = "[语音] " + text;
        }

        showText.setText(text);

        // A new listener is attached on each bind, so a reused row opens the post bound most
        // recently.
        showLayout.setOnClickListener(new ShowSendClickListener(this, context, channel));
    }
}
