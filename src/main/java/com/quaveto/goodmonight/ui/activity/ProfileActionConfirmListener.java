/*
 * Confirm-button handler that calls ProfileActivity.reportOrBlock with the type fixed at
 * construction, ignoring which dialog button was pressed.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.DialogInterface;

class ProfileActionConfirmListener implements DialogInterface.OnClickListener {

    final ProfileActivity activity;
    private final int type;

    ProfileActionConfirmListener(ProfileActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.reportOrBlock(type);
    }
    
}
