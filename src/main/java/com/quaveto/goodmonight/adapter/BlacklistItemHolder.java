/*
 * Caches one blacklist row's avatar, name and delete button in the row's tag, so
 * BlacklistAdapter.getView skips findViewById when it recycles the row.
 */
package com.quaveto.goodmonight.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class BlacklistItemHolder {

	final BlacklistAdapter adapter;
	
	BlacklistItemHolder(BlacklistAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView avatarView;
	
	TextView nameView;
	
	Button deleteButton;
}
