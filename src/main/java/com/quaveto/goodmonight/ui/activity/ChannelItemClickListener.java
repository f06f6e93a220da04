/*
 * Opens the channel behind a tapped row of MyOwnChannelActivity's list by passing its id and type
 * to ActivityLauncher.openChannel.
 */
package com.quaveto.goodmonight.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.ActivityLauncher;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {

    final MyOwnChannelActivity activity;

    ChannelItemClickListener(MyOwnChannelActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the row through the view's own adapter at the tapped position and casts the
        // result, so that adapter must hold Channel objects.
        Channel channel = (Channel) parent.getAdapter().getItem(position);
        ActivityLauncher.openChannel(activity.context, channel.id, channel.type);
    }
}
