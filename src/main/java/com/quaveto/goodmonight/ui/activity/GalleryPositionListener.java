/*
 * Copies each new gallery position into activity.pageIndex, the same field
 * GalleryPageChangeListener writes, so either listener keeps it current.
 */
package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.widget.touchgallery.GalleryPageListener;

class GalleryPositionListener implements GalleryPageListener {
    final TouchGalleryActivity activity;

    GalleryPositionListener(TouchGalleryActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onPageChanged(int position) {
        activity.pageIndex = position;

    }
}
