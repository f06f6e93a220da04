/*
 * Extends the base show row with a picture. bindPicture binds the common fields through
 * super.bind, then either loads baseUrl plus item.img or hides the picture wrapper.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.util.AppUtils;

public class PictureViewHolder extends BaseShowViewHolder {
	protected ImageView picture;
	protected RelativeLayout pictureWrap;

	PictureViewHolder(View v) {
		super(v);
		picture = (ImageView) v.findViewById(R.id.img_pic);
		pictureWrap = (RelativeLayout) v.findViewById(R.id.layout_pic_wrap);
	}

	protected void bindPicture(Context context, ChannelShow item,
			String baseUrl, String apiUrl, ChannelShowAdapter adapter,
			boolean initialized, DisplayImageOptions imageOptions) {
		super.bind(context, item, baseUrl, apiUrl, adapter, initialized);
		// Visibility is set on both branches because holders are reused. GONE also removes the
		// wrapper's space from the row.
		if (!AppUtils.isBlank(item.img)) {
			ImageLoader.getInstance().displayImage(baseUrl + item.img, picture, imageOptions);
			pictureWrap.setVisibility(View.VISIBLE);
		} else {
			pictureWrap.setVisibility(View.GONE);
		}
	}
}
