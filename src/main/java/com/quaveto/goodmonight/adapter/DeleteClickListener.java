/*
 * Delete button handler for a blacklist row: it passes the user and the row position captured at
 * bind time to BlacklistAdapter.deleteFromBlacklist, which uses the position to find the item it
 * will later remove.
 */
package com.quaveto.goodmonight.adapter;

import android.view.View;

import com.quaveto.goodmonight.models.SimpleUser;

class DeleteClickListener implements View.OnClickListener {

	final BlacklistAdapter adapter;
	
	private final SimpleUser user;
	
	private final int position;

	DeleteClickListener(BlacklistAdapter adapter, SimpleUser user, int position) {
		this.adapter = adapter;
		this.user = user;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.deleteFromBlacklist(user, position);
	}
}
