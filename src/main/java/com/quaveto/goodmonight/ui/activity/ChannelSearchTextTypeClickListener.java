/*
 * Opens ChannelListActivity with type 1, type_id 1 and the title 文字. It shares the extras layout
 * of the image-text and voice buttons.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class ChannelSearchTextTypeClickListener implements View.OnClickListener {
	final ChannelSearchActivity activity;

	ChannelSearchTextTypeClickListener(ChannelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.context, ChannelListActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("type_id", 1);
		intent.putExtra("title", "文字");
		activity.startActivity(intent);
	}
}
