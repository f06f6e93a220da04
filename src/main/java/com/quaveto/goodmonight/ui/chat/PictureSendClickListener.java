/*
 * When a sent picture is tapped, opens the gallery screen with one full-size image URL, built from
 * the base path plus the payload's original-image name. Nothing happens if the payload has no
 * original image. The payload is read from the holder when tapped.
 */
package com.quaveto.goodmonight.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quaveto.goodmonight.ui.activity.TouchGalleryActivity;

import java.util.ArrayList;

class PictureSendClickListener implements View.OnClickListener {
    final PictureSendHolder holder;
    private final String path;
    private final Context context;

    PictureSendClickListener(PictureSendHolder holder, String path, Context context) {
        this.holder = holder;
        this.path = path;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(holder.message.getOriginalImage())) {
            ArrayList<String> pictureList = new ArrayList<>();
            pictureList.add(path + holder.message.getOriginalImage());
            Intent intent = new Intent(context, TouchGalleryActivity.class);
            // Passes key_type 2 and a one-item list under key_itemList to the gallery.
            intent.putExtra("key_type", 2);
            intent.putStringArrayListExtra("key_itemList", pictureList);
            context.startActivity(intent);
        }
    }
}
