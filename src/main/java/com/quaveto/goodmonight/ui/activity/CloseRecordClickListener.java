/*
 * Stops and releases the player if one was ever created, then finishes the recording screen; the
 * null check covers a controller that never existed.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class CloseRecordClickListener implements View.OnClickListener {

    final RecordWorldGoodnightActivity activity;

    CloseRecordClickListener(RecordWorldGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recordController != null)
            activity.recordController.stopAndRelease();
        activity.finish();
    }
}
