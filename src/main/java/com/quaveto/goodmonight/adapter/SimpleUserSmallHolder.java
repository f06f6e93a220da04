/*
 * Caches a small user row's avatar and nickname views so SimpleUserSmallAdapter can refill them
 * without new lookups.
 */
package com.quaveto.goodmonight.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SimpleUserSmallHolder {

    final SimpleUserSmallAdapter adapter;
    ImageView avatar;
    TextView nickname;

    SimpleUserSmallHolder(SimpleUserSmallAdapter adapter) {
        this.adapter = adapter;
    }
}
