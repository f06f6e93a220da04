/*
 * Caches the icon and title views of one channel kind row; ChannelKindAdapter stores it in the
 * row's tag.
 */
package com.quaveto.goodmonight.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelKindViewHolder {

	final ChannelKindAdapter adapter;
	
	ChannelKindViewHolder(ChannelKindAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView iconView;
	
	TextView titleView;
}
