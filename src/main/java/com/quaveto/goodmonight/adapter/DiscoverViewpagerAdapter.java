/*
 * Supplies an endless banner pager. The constructor inflates one view per item up front, loads
 * each image from the image URL plus item.img, and attaches a DiscoverBannerClickListener.
 * getCount reports Integer.MAX_VALUE pages, and instantiateItem maps each page to a view by
 * modulo. Because every page shares one of these few views, a view is detached from its current
 * parent before it is added again.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.DiscoverViewpagerInfo;
import com.quaveto.goodmonight.util.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class DiscoverViewpagerAdapter extends android.support.v4.view.PagerAdapter{

	Context context;

	private List<DiscoverViewpagerInfo> items;

	private List<View> views = new ArrayList<View>();

	private LayoutInflater inflater;

	private DisplayImageOptions imageOptions;
	private String baseUrl;

	public DiscoverViewpagerAdapter(Context context,
			List<DiscoverViewpagerInfo> items) {
		this.context = context;
		this.items = items;
		// The image base URL is read once, so later changes in AppPrefs do not affect existing
		// banners.
		this.baseUrl = AppPrefs.getInstance(this.context).getImageUrl();
		this.inflater = LayoutInflater.from(context);

		this.imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.photo_default)
		.showImageForEmptyUri(R.drawable.photo_default)
		.showImageOnFail(R.drawable.photo_default).cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Called last, because it needs inflater, baseUrl and imageOptions, which are set above.
		populateViews();

	}
	private void populateViews() {
	

		// With a null context or items, views stays empty and getCount reports 0.
		if (this.context == null || this.items == null) {
			return;
		}

		for (DiscoverViewpagerInfo item : this.items) {
			View v = inflater.inflate(
					R.layout.layout_discover_viewpager, null);		

			ImageView bannerView = (ImageView) v
					.findViewById(R.id.img_viewpager);
			ImageLoader.getInstance().displayImage(baseUrl + item.img,
					bannerView, imageOptions);
			v.setOnClickListener(new DiscoverBannerClickListener(this, item));
			this.views.add(v);
		}
	}


	  @Override
	   public int getCount()
	  {
	        // The huge count lets the pager scroll on without reaching an end while any banner
	        // exists.
	        return views.isEmpty() ? 0 : Integer.MAX_VALUE;
	    }

	  // Endless paging: the position wraps around the banner views
	  @Override
		public Object instantiateItem(View container, int position) {
			// With 3 banners, position 7 gives index 1. The sign check wraps a negative remainder
			// into range.
			int index = position % views.size();
			if (index < 0) {
				index = index + views.size();
			}
			View view = views.get(index);
			// Pages 1 and 4 share one view when there are 3 banners. Removing the view from its
			// old parent first is needed because addView rejects a view that already has a parent.
			ViewParent vpParent = view.getParent();
			if (vpParent != null) {
				ViewPager parent = (ViewPager) vpParent;
				parent.removeView(view);
			}
			((ViewPager) container).addView(view);
			return view;
		}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		
		// Each page object is the view itself, so identity is enough for the match.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
		
	}

	@Override
	public Parcelable saveState() {	
		return null;
	}

	@Override
	public void startUpdate(View container) {
		
	}
	@Override
	public void destroyItem(View view, int position, Object object) {}

	@Override
	public void finishUpdate(View container) {	
	}

}
