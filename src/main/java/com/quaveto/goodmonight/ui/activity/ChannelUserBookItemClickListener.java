/*
 * Opens the tapped booked channel by passing its id and type to ActivityLauncher.openChannel.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.ActivityLauncher;

class ChannelUserBookItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelUserBookActivity activity;

    ChannelUserBookItemClickListener(ChannelUserBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item at the tapped position must be a Channel, or the cast throws
        // ClassCastException.
        Channel channel = (Channel) parent.getItemAtPosition(position);
        ActivityLauncher.openChannel(activity.context, channel.id, channel.type);
    }
}
