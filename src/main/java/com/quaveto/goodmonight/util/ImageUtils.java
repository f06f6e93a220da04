package com.quaveto.goodmonight.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image helpers of the share screens. They use the app's own download and display settings.
 */
public class ImageUtils {

	/**
	 * Downloads the image on the calling thread; null when it cannot be loaded.
	 */
	public static Bitmap loadBitmap(String url) {
		return AppUtils.downloadBitmap(url);
	}

	public static DisplayImageOptions getDisplayOptions() {
		return AppUtils.buildImageOptions();
	}
}
