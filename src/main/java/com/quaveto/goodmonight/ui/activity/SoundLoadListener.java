/*
 * Plays a sound once loading completes, at half the given volume ratio on both channels.
 */
package com.quaveto.goodmonight.ui.activity;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final ShakeActivity activity;
    private final int volume;
    private final int maxVolume;

    SoundLoadListener(ShakeActivity ctx, int arg2, int i) {
        activity = ctx;
        volume = arg2;
        maxVolume = i;

    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // The cast makes the division floating point: volume 10 of max 15 gives 0.667 × 0.5, about
        // 0.33 per channel.
        soundPool.play(1, (float) volume / maxVolume * 0.5f, (float) volume / maxVolume * 0.5f, 0, 0, 1);
    }
}
