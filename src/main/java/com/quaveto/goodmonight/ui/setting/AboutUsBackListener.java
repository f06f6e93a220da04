/*
 * Closes the about-us screen when the view it is attached to is clicked, by finishing the activity
 * it was handed.
 */
package com.quaveto.goodmonight.ui.setting;

import android.view.View;

class AboutUsBackListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsBackListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
