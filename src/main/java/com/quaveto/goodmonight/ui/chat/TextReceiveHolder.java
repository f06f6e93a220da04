/*
 * Adds nothing to TextHolder; received text rows use the base views and bind as they are.
 */
package com.quaveto.goodmonight.ui.chat;

import android.view.View;

public class TextReceiveHolder extends TextHolder {
    public TextReceiveHolder(View v) {
        super(v);
    }
}
