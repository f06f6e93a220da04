/*
 * Discards the pending media attachment and restores the input panel for the channel type. It
 * deletes the file at activity.mediaPath if it exists, hides the soft keyboard, and hides the
 * media preview and the base panel. It then shows the one panel chosen by channel.type.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

class ChannelShowResetClickListener implements View.OnClickListener {
    final ChannelShowBaseActivity activity;

    ChannelShowResetClickListener(ChannelShowBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = new File(activity.mediaPath);
        if (file.exists()) {
            file.delete();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(ChannelShowBaseActivity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
        activity.mediaPreviewLayout.setVisibility(View.GONE);
        // The base panel is hidden first so that only type 1 brings it back. This method only ever
        // shows the picture, sound and vote panels.
        activity.basePanel.setVisibility(View.GONE);
        // Show the input panel that matches the channel type
        switch (activity.channel.type) {
            // Types 1 to 4 map to the base, picture, sound and vote panels. Any other type leaves
            // the base panel hidden and shows nothing.
            case 1:
                activity.basePanel.setVisibility(View.VISIBLE);
                break;
            case 2:
                activity.addPicPanel.setVisibility(View.VISIBLE);
                break;
            case 3:
                activity.addSoundPanel.setVisibility(View.VISIBLE);
                break;
            case 4:
                activity.addVotePanel.setVisibility(View.VISIBLE);
                break;
        }
    }
}
