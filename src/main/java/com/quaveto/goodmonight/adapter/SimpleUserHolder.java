/*
 * Caches a user row's avatar and nickname views so SimpleUserAdapter can refill them on reuse.
 */
package com.quaveto.goodmonight.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SimpleUserHolder {

    final SimpleUserAdapter adapter;
    ImageView avatar;
    TextView nickname;

    SimpleUserHolder(SimpleUserAdapter adapter) {
        this.adapter = adapter;
    }
}
