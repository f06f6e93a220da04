/*
 * Opens the tapped channel in the recommended-channels list, reading the row's item from the
 * list's adapter.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.RecommendChannel;
import com.quaveto.goodmonight.util.ActivityLauncher;

class RecommendChannelItemClickListener implements AdapterView.OnItemClickListener {

	final RecommendChannelActivity activity;

	RecommendChannelItemClickListener(RecommendChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RecommendChannel rc = (RecommendChannel) ((Adapter) parent
				.getAdapter()).getItem(position);

		// Rows flagged as titles ignore taps; only other rows open their channel by id and type.
		if (!rc.isTitle) {
			ActivityLauncher.openChannel(activity.context, rc.channel.id,
					rc.channel.type);
		}
	}

}
