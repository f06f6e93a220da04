/*
 * Handles the photo action sheet's choice: index 0 takes a new photo and index 1 picks one from
 * the gallery, matching the order of the sheet's two buttons; other indices are ignored.
 */
package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.widget.ActionListener;

class CreateCardOptionListener implements ActionListener {
    final CreateCardActivity activity;

    CreateCardOptionListener(CreateCardActivity createCardActivity) {
        activity = createCardActivity;
    }

    @Override
    public void onMenuItemSelected(int i) {
        switch (i) {
            case 0:
                activity.takePhoto();
                break;
            case 1:
                activity.pickImage();
                break;
        }
    }
}
