/*
 * Caches a simple channel row's views so ChannelSimpleAdapter can refill them without repeating
 * the view lookups.
 */
package com.quaveto.goodmonight.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelSimpleHolder {

    final ChannelSimpleAdapter adapter;
    ImageView icon;
    TextView title;
    TextView intro;
    TextView newCount;

    ChannelSimpleHolder(ChannelSimpleAdapter adapter) {
        this.adapter = adapter;
    }
}
