/*
 * Category row click handler. It opens ChannelListActivity with type 2, the tapped ChannelKind's
 * id as type_id and its title. The fixed text, image-text and voice buttons send type 1 instead.
 */
package com.quaveto.goodmonight.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.ChannelKind;

class ChannelSearchKindItemClickListener implements AdapterView.OnItemClickListener {

	final ChannelSearchActivity activity;

	ChannelSearchKindItemClickListener(ChannelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The kind list's items must be ChannelKind objects for this cast to succeed.
		ChannelKind channelKind = (ChannelKind) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity.context, ChannelListActivity.class);
		intent.putExtra("type", 2);
		intent.putExtra("type_id", channelKind.id);
		intent.putExtra("title", channelKind.title);
		activity.startActivity(intent);
	}

}
