/*
 * Finishes RegisterCreateAccountActivity on click, with no prompt or other cleanup.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {

    final RegisterCreateAccountActivity activity;

    RegisterBackClickListener(RegisterCreateAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
