/*
 * Search result click handler. It reads the Channel at the tapped position and passes its id and
 * type to ActivityLauncher.openChannel.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.ActivityLauncher;

class ChannelSearchItemClickListener implements AdapterView.OnItemClickListener {

	final ChannelSearchActivity activity;

	ChannelSearchItemClickListener(ChannelSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's items must be Channel objects, or this cast throws ClassCastException.
		Channel channel = (Channel) parent.getItemAtPosition(position);
		ActivityLauncher.openChannel(activity.context, channel.id, channel.type);
	}

}
