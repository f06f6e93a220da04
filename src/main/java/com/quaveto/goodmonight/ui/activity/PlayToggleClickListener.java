/*
 * Toggles playback of the recorded take. Any controller state other than 1 plays the recorder's
 * file and shows the stop icon. State 1 stops and releases the player and restores the play icon.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.R;

class PlayToggleClickListener implements View.OnClickListener {

    final RecordWorldGoodnightActivity activity;

    PlayToggleClickListener(RecordWorldGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recordController.getState() != 1) {
            String path = activity.recorder.getFilePath();
            activity.recordController.play(path);
            activity.playButton.setBackgroundResource(R.drawable.button_record_stop_gray);
        } else {
            activity.recordController.stopAndRelease();
            activity.playButton.setBackgroundResource(R.drawable.button_record_play);
        }
    }
}
