/*
 * Fills one audio chat row from a ChatMessage: an optional time header, a duration label, a play
 * animation, a bubble sized by clip length, and the sender's avatar. bind parses the message
 * content into a ChatPayload, keeps it in message, and then attaches two listeners. The avatar
 * listener captures the ChatMessage, while the play listener reads holder.message at tap time.
 * bind must run before any tap, because message is null until then.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.AppUtils;
import com.quaveto.goodmonight.util.PlayerController;

public class AudioHolder {
    protected TextView timeView;
    protected RelativeLayout chatLayout;
    protected ImageView avatarView;
    protected LinearLayout contentLayout;
    protected RelativeLayout audioLayout;
    protected ImageView playView;
    protected TextView durationView;
    /**
     * Payload parsed on the latest bind; AudioPlayClickListener and AudioSendHolder read it after
     * bind returns.
     */
    protected ChatPayload message;

    public AudioHolder(View v) {
        timeView = (TextView) v.findViewById(R.id.tv_time);
        chatLayout = (RelativeLayout) v.findViewById(R.id.layout_chat);
        contentLayout = (LinearLayout) v.findViewById(R.id.layout_content);
        avatarView = (ImageView) v.findViewById(R.id.img_avatar);
        audioLayout = (RelativeLayout) v.findViewById(R.id.layout_audio);
        durationView = (TextView) v.findViewById(R.id.tv_duration);
        playView = (ImageView) v.findViewById(R.id.img_audio_play);
    }

    /**
     * width is the full width the bubble scales against, and audioListener tells which voice is
     * playing so the animation matches the player.
     */
    protected void bind(Context context, ChatMessage chatMsg, String avatarBase, String avatar, PlayerController audioListener, int width) {
        if (chatMsg.isShowTime()) {
            timeView.setText(AppUtils.formatDateTime(context, chatMsg.getTime()));
            timeView.setVisibility(View.VISIBLE);
        } else timeView.setVisibility(View.GONE);

        // The payload is rebuilt from the content string on every bind, so a reused holder never
        // keeps the previous message's voice.
        message = new ChatPayload(chatMsg.getContent());
        if (message.getVoiceTime() > 0) {
            // The seconds value is shown with a trailing ″ mark, so 12 shows as 12″; a time of 0
            // or less shows no label.
            durationView.setText(message.getVoiceTime()+"″");
        } else durationView.setText("");

        AnimationDrawable playAnim = (AnimationDrawable)playView.getDrawable();
        // The animation runs only when the player's current voice equals this payload's voice;
        // otherwise it is stopped and reset to its first frame so a reused row does not show a
        // frozen mid-animation frame.
        if (audioListener.getCurrentVoice() != null && audioListener.getCurrentVoice().equals(message.getVoice())) {
            playAnim.start();
        } else {
            playAnim.stop();
            playAnim.selectDrawable(0);
        }

        // Bubble width grows linearly from 15% to 60% of the given width over 60 seconds of audio
        ViewGroup.LayoutParams layoutParams = audioLayout.getLayoutParams();
        int minWidth = (int) (width * 0.15f);
        // This holds the span added on top of the minimum, not the final maximum; with width 1000,
        // minWidth is 150 and this is 600 - 150 = 450.
        int maxWidth = (int) (width * 0.60f) - minWidth;
        // Tracing width 1000 with a 30-second clip gives 150 + (450 / 60) * 30 = 375, and a
        // 60-second clip gives 600.
        layoutParams.width = (int) (minWidth + (maxWidth / 60.0f) * message.getVoiceTime());

        ImageLoader.getInstance().displayImage(avatarBase + avatar, avatarView, AppUtils.buildImageOptions());
        avatarView.setOnClickListener(new AudioAvatarClickListener(this, context, chatMsg));
        // The whole content area, not only the play icon, starts playback.
        contentLayout.setOnClickListener(new AudioPlayClickListener(this, audioListener));
    }
}
