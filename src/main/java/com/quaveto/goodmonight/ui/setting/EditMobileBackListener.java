/*
 * Click handler that only finishes EditMobileActivity, setting no result of its own first.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

class EditMobileBackListener implements View.OnClickListener {
    final EditMobileActivity activity;

    EditMobileBackListener(EditMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
