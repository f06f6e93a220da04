/*
 * Positive-button handler of the delete confirmation dialog. It reaches the friends activity
 * through the long-click listener and asks it to remove the channel captured when the dialog was
 * built.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.DialogInterface;

import com.quaveto.goodmonight.models.Channel;

class ChannelFriendsDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final ChannelFriendsLongClickListener owner;
	private final Channel channel;

	ChannelFriendsDeleteConfirmListener(ChannelFriendsLongClickListener owner, Channel channel) {
		this.owner = owner;
		this.channel = channel;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.removeFriend(channel);
	}

}
