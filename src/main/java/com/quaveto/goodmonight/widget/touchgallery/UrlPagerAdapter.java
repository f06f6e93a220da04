package com.quaveto.goodmonight.widget.touchgallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One page per image address, loaded with the image loader. The listener is told each position
 * that becomes the current page.
 */
public class UrlPagerAdapter extends PagerAdapter {

	private final Context context;
	final List<String> urls;
	private GalleryPageListener pageListener;
	private int currentPosition = -1;

	public UrlPagerAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	public void setPageChangeListener(GalleryPageListener listener) {
		pageListener = listener;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ImageLoader.getInstance().displayImage(urls.get(position), imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		if (position != currentPosition) {
			currentPosition = position;
			if (pageListener != null) {
				pageListener.onPageChanged(position);
			}
		}
	}
}
