package com.quaveto.goodmonight.widget.touchgallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager of gallery pages that reports a single tap, with its current position, to its
 * GalleryTapListener.
 */
public class GalleryViewPager extends ViewPager {

	private final GestureDetector tapDetector;
	private GalleryTapListener tapListener;

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (tapListener != null) {
					tapListener.onTap(GalleryViewPager.this, getCurrentItem());
				}
				return true;
			}
		});
	}

	public void setOnItemClickListener(GalleryTapListener listener) {
		tapListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		tapDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
