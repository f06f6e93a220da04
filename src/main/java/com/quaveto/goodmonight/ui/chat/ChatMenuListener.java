/*
 * Routes a chat menu choice to the activity: index 0 opens the camera, index 1 opens the gallery,
 * and any other index does nothing.
 */
package com.quaveto.goodmonight.ui.chat;

import com.quaveto.goodmonight.widget.ActionListener;

class ChatMenuListener implements ActionListener {
    final ChatActivity activity;

    ChatMenuListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onMenuItemSelected(int which) {
        switch (which) {
            case 0:
                activity.openCamera();
                break;
            case 1:
                activity.openGallery();
                break;
            default:
                break;
        }
    }
}
