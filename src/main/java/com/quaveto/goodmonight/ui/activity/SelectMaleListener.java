/*
 * Sets gender 1 on the base-info form when clicked; 1 is also what the Weibo login sends for "m".
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class SelectMaleListener implements View.OnClickListener{

    final RegisterBaseInfoActivity activity;

    SelectMaleListener(RegisterBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setGender(1);
    }
}
