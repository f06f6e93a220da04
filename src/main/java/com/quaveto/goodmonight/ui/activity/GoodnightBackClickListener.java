/*
 * Closes MyGoodnightActivity by calling finish() on it when the attached view is clicked.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class GoodnightBackClickListener implements View.OnClickListener {

    final MyGoodnightActivity activity;

    GoodnightBackClickListener(MyGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.finish();
    }
}
