package com.quaveto.goodmonight.widget.touchgallery;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per local image file.
 */
public class FilePagerAdapter extends UrlPagerAdapter {

	public FilePagerAdapter(Context context, List<String> paths) {
		super(context, new ArrayList<String>());
		for (String path : paths) {
			urls.add(ImageDownloader.Scheme.FILE.wrap(path));
		}
	}
}
