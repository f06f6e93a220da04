/*
 * Hides the intro status icon when its view gains focus, and runs the activity's checkIntro when
 * focus is lost.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class CategoryFocusListener implements View.OnFocusChangeListener {
    final ChannelCreateActivity activity;

    CategoryFocusListener(ChannelCreateActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            activity.introStateIcon.setVisibility(View.INVISIBLE);

        } else {
            activity.checkIntro();
        }
    }
}
