/*
 * Sets gender 2 on the base-info form when clicked; 2 is also what the Weibo login sends for "f".
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class SelectFemaleListener implements View.OnClickListener {

    final RegisterBaseInfoActivity activity;

    SelectFemaleListener(RegisterBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setGender(2);
    }
}
