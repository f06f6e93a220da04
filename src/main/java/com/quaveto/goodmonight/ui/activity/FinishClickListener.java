/*
 * Finishes RegisterBaseInfoActivity on click, returning to whatever activity lies beneath it in
 * the back stack.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final RegisterBaseInfoActivity activity;

    FinishClickListener(RegisterBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
