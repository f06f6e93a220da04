/*
 * Caches the avatar, name, intro and checkbox views of one row for an AlarmAdapter, keeping a
 * reference to that adapter.
 */
package com.quaveto.goodmonight.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class BlacklistViewHolder {

	final AlarmAdapter adapter;
	
	BlacklistViewHolder(AlarmAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView avatarView;
	
	TextView nameView;
	
	TextView introView;
	
	CheckBox checkBox;
}
