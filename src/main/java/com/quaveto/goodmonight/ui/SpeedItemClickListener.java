/*
 * Opens the tapped channel with ActivityLauncher, using the channel's id and type.
 */
package com.quaveto.goodmonight.ui;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.quaveto.goodmonight.models.Channel;
import com.quaveto.goodmonight.util.ActivityLauncher;

class SpeedItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentSpeed fragment;

    SpeedItemClickListener(FragmentSpeed fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the adapter the list view itself reports, so the tap position
        // is resolved against that same adapter.
        Adapter adapter = (Adapter) parent.getAdapter();
        Channel channel = (Channel) adapter.getItem(position);
        ActivityLauncher.openChannel(fragment.context, channel.id, channel.type);
    }
}
