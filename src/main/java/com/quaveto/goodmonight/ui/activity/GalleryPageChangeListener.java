/*
 * Records the gallery's current page in activity.pageIndex, which SaveImageClickListener uses to
 * choose the image to download.
 */
package com.quaveto.goodmonight.ui.activity;

import com.quaveto.goodmonight.widget.touchgallery.GalleryPageListener;

class GalleryPageChangeListener implements GalleryPageListener {
    final TouchGalleryActivity activity;

    GalleryPageChangeListener(TouchGalleryActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onPageChanged(int position) {
        activity.pageIndex = position;
    }
}
