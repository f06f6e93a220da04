/*
 * Plays one audio source at a time through a single MediaPlayer. play resets the player, sets the
 * source and prepares it asynchronously; onPrepared then starts playback and notifies the
 * listener, and onCompletion notifies it again and marks the player idle. state is 1 from the
 * moment play queues preparation until completion or stopAndRelease, and 0 otherwise.
 */
package com.quaveto.goodmonight.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayer implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    private int state = 0;
    private MediaPlayer player;
    private PlayerListener listener;

    public AudioPlayer() {
        initPlayer();
    }

    private void initPlayer() {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
    }

    public void stopAndRelease() {
        if (player != null) {
            try {
                // stop throws IllegalStateException in states such as idle; that exception is
                // caught so that release still runs.
                player.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            player.release();
            // Setting the field to null makes the next play build a fresh player.
            player = null;
        }

        state = 0;
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void play(String audio) {
        try {
            if (player == null) {
                initPlayer();
            }

            player.reset();
            player.setDataSource(audio);
            player.prepareAsync();

            // state becomes 1 before preparation finishes, so getState reports 1 while the audio
            // is still loading.
            state = 1;
        } catch (Exception e) {
            state = 0;
            e.printStackTrace();
        }
    }

    public int getState() {
        return state;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onFinish();
        }

        state = 0;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();

        if (listener != null) {
            listener.onStart();
        }

        state = 1;
    }
}
