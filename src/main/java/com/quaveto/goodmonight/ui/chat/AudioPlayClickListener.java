/*
 * When an audio bubble is tapped, hands the holder's voice to the player controller. The voice is
 * read from holder.message at tap time, so it follows the most recent bind.
 */
package com.quaveto.goodmonight.ui.chat;

import android.view.View;

import com.quaveto.goodmonight.util.PlayerController;

class AudioPlayClickListener implements View.OnClickListener {
    final AudioHolder holder;
    private final PlayerController audioListener;

    AudioPlayClickListener(AudioHolder holder, PlayerController audioListener) {
        this.holder = holder;
        this.audioListener = audioListener;
    }

    @Override
    public void onClick(View v) {
        audioListener.selectVoice(holder.message.getVoice());
    }
}
