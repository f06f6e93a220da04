/*
 * Caches the icon, title, intro and type icon views of one channel row; ChannelAdapter stores it
 * in the row's tag.
 */
package com.quaveto.goodmonight.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelViewHolder {

	final ChannelAdapter adapter;
	
	ChannelViewHolder(ChannelAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView iconView;
	
	TextView titleView;
	
	TextView introView;
	
	ImageView typeIconView;
}
