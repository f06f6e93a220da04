/*
 * Click handler that finishes ProfileActivity to close the profile screen; it keeps no state
 * beyond the activity.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class ProfileCloseClickListener implements View.OnClickListener {

    final ProfileActivity activity;

    ProfileCloseClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
    
}
