/*
 * Returns the recording screen to its start state. It stops playback, resets the progress bar,
 * shows the start button, deletes the audio file and any card image, and clears the card fields.
 * Unlike ClearCardClickListener, it hides the add-card button instead of showing it.
 */
package com.quaveto.goodmonight.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.quaveto.goodmonight.R;

import java.io.File;

class ResetRecordClickListener implements View.OnClickListener {

    final RecordWorldGoodnightActivity activity;

    ResetRecordClickListener(RecordWorldGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A controller in state 0 is left alone, so stopAndRelease runs only for other states.
        if (activity.recordController != null && activity.recordController.getState() != 0)
            activity.recordController.stopAndRelease();
        if (activity.progressBar != null)
            activity.progressBar.setProgress(1);
        activity.cancelButton.setVisibility(View.INVISIBLE);
        activity.okButton.setVisibility(View.INVISIBLE);
        activity.startButton.setVisibility(View.VISIBLE);
        activity.playButton.setVisibility(View.GONE);
        activity.playButton.setBackgroundResource(R.drawable.button_record_play);
        activity.discView.setVisibility(View.VISIBLE);
        activity.reminderView.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.INVISIBLE);
        String path = activity.recorder.getFilePath();
        File file = new File(path);
        if (file.exists())
            file.delete();

        // The card cleanup matches ClearCardClickListener apart from the add-card button's
        // visibility.
        activity.addCardView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(activity.cardImagePath)) {
            File cardFile = new File(activity.cardImagePath);
            if (cardFile.exists())
                cardFile.delete();
        }
        activity.cardPreviewLayout.setVisibility(View.GONE);
        activity.cardImagePath = "";
        activity.cardText = "";
        activity.hasCard = false;
    }
}
