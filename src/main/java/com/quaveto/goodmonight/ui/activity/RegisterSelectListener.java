/*
 * Maps action-sheet positions to photo sources: 0 runs takePhoto and 1 runs pickPhoto, matching
 * the item order in AvatarChooserClickListener; other positions do nothing.
 */
package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.widget.ActionListener;

class RegisterSelectListener implements ActionListener {

    final RegisterBaseInfoActivity activity;

    RegisterSelectListener(RegisterBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemSelected(int position) {
        switch (position) {
            case 0:
                activity.takePhoto();
                break;
            case 1:
                activity.pickPhoto();
                break;
            default:
                break;
        }

    }
}
