/*
 * Callbacks that AudioPlayer invokes: onStart once preparation has started playback, and onFinish
 * when playback completes.
 */
package com.quaveto.goodmonight.util;

public abstract interface PlayerListener {
    public void onStart();
    public void onFinish();
}
