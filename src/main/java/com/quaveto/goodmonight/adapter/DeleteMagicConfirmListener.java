/*
 * Handles the confirm button of the delete-magic dialog by calling sendDelete on the holder
 * reached through its parent listener. It passes the context, baseUrl and show it was given.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.content.DialogInterface;

import com.quaveto.goodmonight.models.ChannelShow;

class DeleteMagicConfirmListener implements DialogInterface.OnClickListener {
	final DeleteMagicClickListener parent;	
	
	private final Context context;
	private final String baseUrl;
	private final ChannelShow show;
	

	DeleteMagicConfirmListener( DeleteMagicClickListener parent, Context context, String baseUrl, ChannelShow show) {
		this.parent = parent;
		this.context = context;
		this.baseUrl = baseUrl;
		this.show = show;
	
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.holder.sendDelete(context, baseUrl, show);
	}	
}
