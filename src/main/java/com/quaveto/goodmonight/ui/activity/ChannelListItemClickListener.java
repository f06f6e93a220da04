/*
 * Opens the tapped channel by handing the list item's id and type to ActivityLauncher.openChannel.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.ActivityLauncher;

class ChannelListItemClickListener implements AdapterView.OnItemClickListener {

	final ChannelListActivity activity;

	ChannelListItemClickListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition reads from the list's adapter, so the row must hold a Channel or the
		// cast throws.
		Channel channel = (Channel) parent.getItemAtPosition(position);
		ActivityLauncher.openChannel(activity.context, channel.id, channel.type);
	}

}
