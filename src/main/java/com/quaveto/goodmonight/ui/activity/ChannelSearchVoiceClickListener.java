/*
 * Opens ChannelListActivity with type 1, type_id 3 and the title 语音. It uses the same extras as
 * the text and image-text buttons.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;

class ChannelSearchVoiceClickListener implements View.OnClickListener {
	final ChannelSearchActivity activity;

	ChannelSearchVoiceClickListener(ChannelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(activity.context, ChannelListActivity.class);
		intent.putExtra("type", 1);
		intent.putExtra("type_id", 3);
		intent.putExtra("title", "语音");
		activity.startActivity(intent);
	}
}
