/*
 * Removes the chosen card picture: hides the image and delete button, shows the add-picture view
 * again, and empties imagePath, which the submit listener checks to tell whether a picture is
 * present.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

class CreateCardClearImageListener implements View.OnClickListener {

    final CreateCardActivity activity;

    CreateCardClearImageListener(CreateCardActivity createCardActivity) {
        activity = createCardActivity;
    }

    @Override
    public void onClick(View v) {
        activity.cardImage.setVisibility(View.GONE);
        activity.addPicView.setVisibility(View.VISIBLE);
        activity.deletePicButton.setVisibility(View.GONE);
        activity.imagePath = "";
    }
}
