/*
 * Lists channel kinds by title, recycling rows through a ChannelKindViewHolder stored in each
 * row's tag; only the title is set, and the icon view is looked up but left as inflated.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaveto.goodmonight.R;
import com.quaveto.goodmonight.models.ChannelKind;
import com.quaveto.goodmonight.util.BaseListAdapter;

import java.util.List;

public class ChannelKindAdapter extends BaseListAdapter<ChannelKind> {

	public ChannelKindAdapter(Context context, List<ChannelKind> kinds) {
		super(context, kinds);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ChannelKind kind = getItem(position);
		ChannelKindViewHolder holder;
		// A null convertView means a new row: inflate it, find its views once and cache them in
		// the tag. Otherwise the holder stored at that first inflation is reused.
		if (null == convertView) {
			view = inflater.inflate(R.layout.item_channel_kind, parent, false);
			holder = new ChannelKindViewHolder(this);
			holder.iconView = (ImageView) view.findViewById(R.id.img_icon);
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ChannelKindViewHolder) view.getTag();
		}
		holder.titleView.setText(kind.title);
		return view;
	}
}
