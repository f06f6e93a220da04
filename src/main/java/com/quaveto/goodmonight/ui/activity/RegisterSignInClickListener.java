/*
 * Delegates a click to attemptRegister() on RegisterCreateAccountActivity; the listener keeps only
 * the activity reference.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class RegisterSignInClickListener implements View.OnClickListener {

    final RegisterCreateAccountActivity activity;

    RegisterSignInClickListener(RegisterCreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attemptRegister();
    }
}
