package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.c.a.b.d_2;
import com.c.a.b.g_2;
import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.ChannelShow;
import com.quaveto.goodmonight.util.AppUtils;

public class PictureViewHolder extends ShowViewHolder2 {
	protected ImageView picture;
	protected RelativeLayout pictureWrap;

	PictureViewHolder(View v) {
		super(v);
		picture = (ImageView) v.findViewById(R.id.img_pic);
		pictureWrap = (RelativeLayout) v.findViewById(R.id.layout_pic_wrap);
	}

	protected void bindPicture(Context context, ChannelShow item,
			String baseUrl, String apiUrl, ChannelShowAdapter adapter,
			boolean initialized, d_2 imageOptions) {
		super.bind(context, item, baseUrl, apiUrl, adapter, initialized);
		if (!AppUtils.isBlank(item.img)) {
			g_2.a().a(baseUrl + item.img, picture, imageOptions);
			pictureWrap.setVisibility(View.VISIBLE);
		} else {
			pictureWrap.setVisibility(View.GONE);
		}
	}
}
