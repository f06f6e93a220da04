/*
 * Closes MyReceivedGoodnightActivity by calling finish() on it when the attached view is clicked.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ReceivedBackClickListener implements View.OnClickListener {

    final MyReceivedGoodnightActivity activity;

    ReceivedBackClickListener(MyReceivedGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.finish();
    }
}
