/*
 * Audio row for a message the user sent. It binds the shared audio content through AudioHolder,
 * then adds a failure badge and a loading spinner. The base bind must run first because it sets
 * message, which the spinner check reads.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.util.PlayerController;

public class AudioSendHolder extends AudioHolder {
    protected LinearLayout stateLayout;
    protected TextView stateView;
    protected ProgressBar progressBar;

    public AudioSendHolder(View v) {
        super(v);
        stateLayout = (LinearLayout) v.findViewById(R.id.layout_state);
        stateView = (TextView) v.findViewById(R.id.tv_state);
        progressBar = (ProgressBar) v.findViewById(R.id.process_loading);
    }

    @Override
    protected void bind(Context context, ChatMessage chatMsg, String avatarBase, String avatar, PlayerController audioListener, int width) {
        super.bind(context, chatMsg, avatarBase, avatar, audioListener, width);
        // Status 0 shows the badge with the failure background and text; any other status hides
        // it.
        if (chatMsg.getStatus() == 0) {
            stateLayout.setBackgroundResource(R.drawable.chatstatefail);
            stateView.setText(R.string.failed);
            stateLayout.setVisibility(View.VISIBLE);
        } else stateLayout.setVisibility(View.GONE);

        // An empty voice reference in the payload shows the spinner; once the payload carries a
        // voice value, the spinner is hidden.
        if (TextUtils.isEmpty(message.getVoice())) progressBar.setVisibility(View.VISIBLE);
        else progressBar.setVisibility(View.GONE);
    }
}
