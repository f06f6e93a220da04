package com.quaveto.goodmonight.widget.touchgallery;

import android.view.View;

/**
 * Told of a single tap on a GalleryViewPager, with the pager and its current position.
 */
public interface GalleryTapListener {

	void onTap(View view, int position);
}
