/*
 * Click handler that finishes the DrawcashActivity it holds, closing that screen, and takes no
 * other action.
 */
package com.quaveto.goodmonight.ui.task;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final DrawcashActivity activity;

    FinishActivityClickListener(DrawcashActivity drawcashActivity) {
        this.activity = drawcashActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
