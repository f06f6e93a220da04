/*
 * Caches a verify row's views so ChannelVerifyAdapter can refill them on reuse without new
 * lookups.
 */
package com.quaveto.goodmonight.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChannelVerifyHolder {

    final ChannelVerifyAdapter adapter;
    ImageView icon;
    TextView title;
    TextView intro;
    TextView verifyStatus;

    ChannelVerifyHolder(ChannelVerifyAdapter adapter) {
        this.adapter = adapter;
    }
}
