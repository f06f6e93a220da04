/*
 * Toggles the like state locally before calling the server. It flips isResponded, moves the count
 * by one, and refreshes the count text and icon. For example, 5 not-liked becomes 6 liked, and a
 * second tap returns to 5.
 */
package com.quaveto.goodmonight.adapter;

import android.content.Context;
import android.view.View;

import com.quaveto.goodmonight.models.ChannelShow;

class ResponseClickListener implements View.OnClickListener {
	final BaseShowViewHolder holder;


	private final Context context;
	private final ChannelShow show;
	private final String baseUrl;


	ResponseClickListener(BaseShowViewHolder holder, ChannelShow show,
			Context context, String baseUrl) {
		this.holder = holder;
		this.show = show;
		this.context = context;
		this.baseUrl = baseUrl;
	}

	@Override
	public void onClick(View v) {
		if (show.isResponded) {
			show.responds -= 1;		

			holder.lovesView.setText("" + show.responds);
			show.isResponded = false;
			holder.updateLikeIcon(false);
		} else {
			show.responds += 1;

			holder.lovesView.setText("" + show.responds);
			show.isResponded = true;
			holder.updateLikeIcon(true);

		}
		
		// Both branches make the same call with only the show id.
		holder.sendLove(context, baseUrl, show.id);
	}
}
