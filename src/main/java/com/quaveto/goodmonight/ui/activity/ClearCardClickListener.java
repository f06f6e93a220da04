/*
 * Removes the attached card. It hides the preview, shows the add-card button again, deletes the
 * card image file if one exists, and resets the card fields, so a later send carries an empty
 * image path and text.
 */
package com.quaveto.goodmonight.ui.activity;

import android.text.TextUtils;
import android.view.View;

import java.io.File;

class ClearCardClickListener implements View.OnClickListener {

    final RecordWorldGoodnightActivity activity;

    ClearCardClickListener(RecordWorldGoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cardPreviewLayout.setVisibility(View.GONE);
        activity.addCardView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(activity.cardImagePath)) {
            File file = new File(activity.cardImagePath);
            if (file.exists())
                file.delete();
        }
        activity.cardImagePath = "";
        activity.cardText = "";
        activity.hasCard = false;
    }
}
