/*
 * A tap on any gallery page closes the gallery activity; the tapped view and position are ignored.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;

import com.quaveto.goodmonight.widget.touchgallery.GalleryTapListener;

class CloseOnTapListener implements GalleryTapListener {
    final TouchGalleryActivity activity;

    CloseOnTapListener(TouchGalleryActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onTap(View view, int pos) {
        // 点击关闭
        activity.finish();
    }
}
