/*
 * Closes the card editor directly, skipping the checks and result data that the submit listener
 * applies.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class CreateCardCloseListener implements View.OnClickListener {

    final CreateCardActivity activity;

    CreateCardCloseListener(CreateCardActivity createCardActivity) {
        activity = createCardActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
