/*
 * Opens ChannelListActivity with type 1, type_id 2 and the title 图文. The text and voice buttons
 * send the same extras with other type_id values.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class ChannelSearchImageTextClickListener implements View.OnClickListener {
	final ChannelSearchActivity activity;

	ChannelSearchImageTextClickListener(ChannelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.context, ChannelListActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("type_id", 2);
		intent.putExtra("title", "图文");
		activity.startActivity(intent);
	}
}
