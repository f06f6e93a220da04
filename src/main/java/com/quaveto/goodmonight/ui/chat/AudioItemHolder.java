/*
 * Adds nothing to AudioHolder; its views and bind come from the base class.
 */
package com.quaveto.goodmonight.ui.chat;

import android.view.View;

public class AudioItemHolder extends AudioHolder {
    public AudioItemHolder(View v) {
        super(v);
    }
}
