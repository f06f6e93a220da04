package com.quaveto.goodmonight.widget.touchgallery;

/**
 * Told the position of the page that becomes current in a gallery.
 */
public interface GalleryPageListener {

	void onPageChanged(int position);
}
